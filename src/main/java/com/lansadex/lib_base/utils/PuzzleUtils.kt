/*
 * Supplies the collage layouts as a fixed list of seven PuzzleLayout objects and picks one of them
 * by index.
 */
package com.lansadex.lib_base.utils

import com.xiaopo.flying.puzzle.PuzzleLayout

/** The collage layouts offered: straight layouts of two to four areas. */
object PuzzleUtils {

    /**
     * A new list is built on each call, so getPuzzleLayout throws IndexOutOfBoundsException for a
     * themeId outside 0..6.
     */
    fun getAllPuzzleLayouts() = listOf(
        PuzzleLayout(2), PuzzleLayout(1, 1), PuzzleLayout(3), PuzzleLayout(1, 1, 1),
        PuzzleLayout(1, 2), PuzzleLayout(2, 1), PuzzleLayout(2, 2)
    )

    /** The [themeId]-th layout; all layouts are straight, so [type] and [borderSize] choose nothing. (0, 0, 0) is two areas side by side. */
    fun getPuzzleLayout(type: Int, borderSize: Int, themeId: Int) = getAllPuzzleLayouts()[themeId]
}
