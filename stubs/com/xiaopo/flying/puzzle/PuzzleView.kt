// Stands in for the collage view (com.xiaopo.flying.puzzle.PuzzleView): each picture centre-cropped into its
// area of the layout, with padding, rounded corners and lines; a tap selects a piece.
package com.xiaopo.flying.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max

class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var layout = PuzzleLayout(1)
    private val pieces = ArrayList<Bitmap>()
    private var selected = -1
    private var touchEnable = false
    private var padding = 0f
    private var radian = 0f
    private var drawLine = true
    private var drawOuterLine = false
    private val piecePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }

    /** A new layout starts empty. */
    fun setPuzzleLayout(layout: PuzzleLayout) {
        this.layout = layout
        clearPieces()
    }

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    fun setLineSize(size: Int) {
        linePaint.strokeWidth = size.toFloat()
        selectedPaint.strokeWidth = size.toFloat()
        invalidate()
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun setSelectedLineColor(color: Int) {
        selectedPaint.color = color
        invalidate()
    }

    /** This stand-in has no handle bars and no animations, so these two keep nothing. */
    fun setHandleBarColor(color: Int) {}

    fun setAnimateDuration(duration: Int) {}

    fun setPiecePadding(padding: Float) {
        this.padding = padding
        invalidate()
    }

    fun setPieceRadian(radian: Float) {
        this.radian = radian
        invalidate()
    }

    fun setNeedDrawOuterLine(need: Boolean) {
        drawOuterLine = need
        invalidate()
    }

    fun setNeedDrawLine(need: Boolean) {
        drawLine = need
        invalidate()
    }

    fun clearPieces() {
        pieces.clear()
        clearHandling()
    }

    /** Fills the empty areas in order; pictures beyond the last area are not shown. */
    fun addPieces(bitmaps: List<Bitmap>) {
        pieces.addAll(bitmaps)
        invalidate()
    }

    /** Drops the selection. */
    fun clearHandling() {
        selected = -1
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        layout.areas().forEachIndexed { i, a ->
            val r = RectF(a.left * w + padding, a.top * h + padding, a.right * w - padding, a.bottom * h - padding)
            pieces.getOrNull(i)?.let {
                val scale = max(r.width() / it.width, r.height() / it.height)
                val m = Matrix().apply {
                    setScale(scale, scale)
                    postTranslate(r.centerX() - it.width * scale / 2, r.centerY() - it.height * scale / 2)
                }
                piecePaint.shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(m) }
                canvas.drawRoundRect(r, radian, radian, piecePaint)
            }
            if (drawLine && a.right < 1) canvas.drawLine(a.right * w, a.top * h, a.right * w, a.bottom * h, linePaint)
            if (drawLine && a.bottom < 1) canvas.drawLine(a.left * w, a.bottom * h, a.right * w, a.bottom * h, linePaint)
            if (i == selected) canvas.drawRoundRect(r, radian, radian, selectedPaint)
        }
        if (drawOuterLine) {
            val half = linePaint.strokeWidth / 2
            canvas.drawRect(half, half, w - half, h - half, linePaint)
        }
    }

    /**
     * Touch here only picks the area where the finger lifts; the library's view also lets a
     * selected piece be dragged, zoomed and swapped with another.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnable) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            selected = layout.areas().indexOfFirst { it.contains(event.x / width, event.y / height) }
            invalidate()
        }
        return true
    }
}
