package com.lansadex.module_kaman.ui.edit

/** The editor's modes, passed by name in the "mode" extra. */
enum class PTuMode { KouTu, TieZhi, LvJing, WenZi }
