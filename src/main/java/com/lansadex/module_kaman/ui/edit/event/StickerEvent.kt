package com.lansadex.module_kaman.ui.edit.event

import com.lansadex.lib_base.widget.sticker.Sticker

/** Posted to the editor: [clear] removes every sticker, then [sticker] is added. */
class StickerEvent(val sticker: Sticker? = null, val clear: Boolean = false)
