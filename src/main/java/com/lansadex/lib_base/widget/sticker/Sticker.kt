/*
 * Keeps a sticker's placement as a Matrix from its content coordinates, 0..width by 0..height, to
 * the view. Its centre, scale, angle, corners and hit test all come from that matrix. Subclasses
 * supply the size and drawContent, and draw wraps drawContent in the matrix.
 */
package com.lansadex.lib_base.widget.sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * One item of a [StickerView]: content of [width] x [height] placed by [matrix] in the view's
 * coordinates. Equality is identity, so stickers serve as map keys.
 */
abstract class Sticker {

    /** Flags of [StickerView.addSticker]; TOP/BOTTOM and LEFT/RIGHT combine. */
    object Position {
        const val CENTER = 1
        const val TOP = 2
        const val BOTTOM = 4
        const val LEFT = 8
        const val RIGHT = 16
    }

    /**
     * StickerView changes this in place while dragging, zooming and flipping.
     */
    val matrix = Matrix()
    /**
     * Buffer reused by value so reads do not allocate.
     */
    private val values = FloatArray(9)

    abstract val width: Float
    abstract val height: Float

    /** A null matrix resets the sticker to the identity. */
    fun setMatrix(matrix: Matrix?): Sticker {
        // Copies the values, so later changes to the argument do not move the sticker.
        this.matrix.set(matrix)
        return this
    }

    val mappedCenterPoint: PointF
        get() = floatArrayOf(width / 2, height / 2).let { matrix.mapPoints(it); PointF(it[0], it[1]) }

    /**
     * The length of the matrix's first column is the uniform scale whatever the rotation. For
     * example, scale 2 turned 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2.
     */
    val currentScale: Float
        get() = hypot(value(Matrix.MSCALE_X), value(Matrix.MSKEW_Y))

    /** Rotation in degrees. */
    val currentAngle: Float
        get() = Math.toDegrees(atan2(value(Matrix.MSKEW_Y), value(Matrix.MSCALE_X)).toDouble()).toFloat()

    /**
     * Reads all nine values on each call, so results follow the current matrix.
     */
    private fun value(index: Int): Float {
        matrix.getValues(values)
        return values[index]
    }

    val currentWidth: Float get() = width * currentScale
    val currentHeight: Float get() = height * currentScale

    fun draw(canvas: Canvas) {
        canvas.save()
        // save and restore keep this matrix from carrying over to the next sticker drawn.
        canvas.concat(matrix)
        drawContent(canvas)
        canvas.restore()
    }

    protected abstract fun drawContent(canvas: Canvas)

    /** Corners in view coordinates: top-left, top-right, bottom-left, bottom-right as x, y pairs. */
    internal fun corners() = floatArrayOf(0f, 0f, width, 0f, 0f, height, width, height).also { matrix.mapPoints(it) }

    internal fun contains(x: Float, y: Float): Boolean {
        val p = floatArrayOf(x, y)
        // The inverse maps the view point back into content coordinates, where the test is a plain
        // range check.
        Matrix().also { matrix.invert(it) }.mapPoints(p)
        return p[0] in 0f..width && p[1] in 0f..height
    }
}
