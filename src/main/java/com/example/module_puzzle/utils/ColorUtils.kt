/*
 * Builds a two-state colour list; the empty state set, listed last, matches every state that is
 * not selected.
 */
package com.example.module_puzzle.utils

import android.content.res.ColorStateList

object ColorUtils {

    /** 选中时 [selected]，否则 [normal] */
    fun init(normal: Int, selected: Int) =
        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selected, normal))
}
