/*
 * Pairs a Path with a Paint fixed at creation, so later changes to the board's colour, width or
 * mode leave existing strokes as drawn.
 */
package com.lansadex.lib_base.widget.zoom

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/** One stroke of a [ScaleSketchView], in board coordinates. An ERASER stroke clears the strokes under it. */
class PointPath(mode: PathMode, color: Int, width: Float) {

    enum class PathMode { PEN, ERASER }

    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = width
        this.color = color
        // CLEAR wipes the pixels of the layer it draws into, so an eraser's colour plays no part.
        if (mode == PathMode.ERASER) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
}
