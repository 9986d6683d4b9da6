/*
 * Editor modes whose names travel as the "mode" route extra.
 */
package com.example.page_bizhi62_bd_0413_shouye

enum class STMode {
    KouTu, LvJing, TieZhi, WenZi
}
