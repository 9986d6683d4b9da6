/*
 * A fun interface, so any two-Boolean lambda can serve as the listener.
 */
package com.lansadex.lib_base.widget.zoom

/** Told after each stroke, undo, redo and clear whether nothing is left to undo or to redo. */
fun interface UndoAndRedoListener {
    fun onChange(isUndoEmpty: Boolean, isRedoEmpty: Boolean)
}
