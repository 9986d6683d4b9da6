// Stands in for the collage library's layout (com.xiaopo.flying.puzzle.PuzzleLayout): straight layouts, rows of
// equal areas.
package com.xiaopo.flying.puzzle

import android.graphics.RectF

/** [rows] holds the number of areas in each row, top to bottom: (2) is two side by side, (1, 1) two stacked, (2, 2) a grid. */
class PuzzleLayout(vararg val rows: Int) {
    val areaCount get() = rows.sum()

    /** The areas, left to right and top to bottom, as fractions of the view. */
    fun areas() = rows.withIndex().flatMap { (r, n) ->
        List(n) { c -> RectF(c / n.toFloat(), r / rows.size.toFloat(), (c + 1) / n.toFloat(), (r + 1) / rows.size.toFloat()) }
    }
}
