// Stands in for the colour wheel's listener (com.ricky.color_picker.api): the colour under the finger while
// it moves, and the colour where it is lifted.
package com.ricky.color_picker.api

fun interface OnColorSelectedListener {
    fun onColorSelected(color: Int)

    fun onColorSelecting(color: Int) {}
}
