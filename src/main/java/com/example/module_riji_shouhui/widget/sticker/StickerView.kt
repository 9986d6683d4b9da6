/*
 * Re-exports lib_base's sticker view and sticker types under this module's package.
 */
package com.example.module_riji_shouhui.widget.sticker

import android.content.Context
import android.util.AttributeSet

typealias Sticker = com.lansadex.lib_base.widget.sticker.Sticker
typealias TextSticker = com.lansadex.lib_base.widget.sticker.TextSticker
typealias DrawableSticker = com.lansadex.lib_base.widget.sticker.DrawableSticker

/** lib_base 的贴纸控件，以本模块的包名引用 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.lansadex.lib_base.widget.sticker.StickerView(context, attrs) {
    /**
     * Extending the base listener lets an implementation of this interface be passed wherever
     * lib_base expects its own listener.
     */
    interface OnStickerOperationListener : com.lansadex.lib_base.widget.sticker.StickerView.OnStickerOperationListener
}
