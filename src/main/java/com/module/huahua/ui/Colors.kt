package com.module.huahua.ui

/** The doodle's swatches; the transparent first entry opens the custom colour picker, index 1 is the starting pen colour. */
val colors = listOf(
    "#00000000", "#FF000000", "#FFFFFFFF", "#FFE53935", "#FFFB8C00", "#FFFDD835",
    "#FF43A047", "#FF00ACC1", "#FF1E88E5", "#FF8E24AA", "#FFEC407A", "#FF8D6E63"
)
