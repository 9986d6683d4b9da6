/*
 * Keeps finished strokes and undone strokes as PointPath lists and draws them over the background
 * in a child view. onTouchEvent turns touches into either a new stroke or a pinch that sets that
 * child's scale and translation. Touch points are mapped back into board coordinates, so strokes
 * stay fixed to the board at any zoom. Undo, redo, clear and a finished stroke all pass through
 * changed, which redraws and notifies the listener.
 */
package com.lansadex.lib_base.widget.zoom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Drawing board. One finger draws a stroke in the paint colour and width (px), or erases strokes in
 * ERASER mode; two fingers zoom and pan the board. The background image, fitted inside, lies under
 * the strokes, and the eraser leaves it alone. The board itself is transparent.
 */
open class ScaleSketchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Finished strokes in drawing order; undo takes from the end.
     */
    private val paths = ArrayList<PointPath>()
    /**
     * Undone strokes, most recent last; any new stroke empties this list.
     */
    private val undone = ArrayList<PointPath>()
    /**
     * The stroke under the finger, not yet in paths.
     */
    private var current: PointPath? = null
    private var bgBitmap: Bitmap? = null
    private var pathMode = PointPath.PathMode.PEN
    private var paintColor = Color.BLACK
    private var paintWidth = 12f
    private var locked = false
    private var listener: UndoAndRedoListener? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * True from a second finger until the next first-finger down. While it is true, moves never
     * draw.
     */
    private var pinch = false
    /**
     * Finger distance and board scale at pinch start, the base of the scale ratio.
     */
    private var startSpan = 1f
    private var startScale = 1f
    // The board point under the pinch when it started.
    private var anchorX = 0f
    private var anchorY = 0f

    /** Holds the background and the strokes; zooming scales and moves it. */
    val pathView: View = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            bgBitmap?.let {
                // Fits and centres the bitmap. For example, 2000x1000 in a 1000x800 view gives
                // scale 0.5, drawn 1000x500 from y 150.
                val s = min(width / it.width.toFloat(), height / it.height.toFloat())
                val w = it.width * s
                val h = it.height * s
                canvas.drawBitmap(it, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null)
            }
            drawStrokes(canvas)
        }
    }.also {
        // A top-left pivot makes scaling match the board mapping in onTouchEvent.
        it.pivotX = 0f
        it.pivotY = 0f
        addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /** The eraser clears inside a layer of its own, so what lies under the strokes stays. */
    private fun drawStrokes(canvas: Canvas) {
        val layer = canvas.saveLayer(null, null)
        paths.forEach { canvas.drawPath(it.path, it.paint) }
        // The unfinished stroke is drawn too, so it shows while the finger moves.
        current?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }

    /**
     * Mode, width and colour apply only to strokes begun afterwards.
     */
    fun setMode(mode: PointPath.PathMode) {
        pathMode = mode
    }

    fun setPaintWidth(width: Int) = setPaintWidth(width.toFloat())

    fun setPaintWidth(width: Float) {
        paintWidth = width
    }

    fun setPaintColor(color: Int) {
        paintColor = color
    }

    /** A locked board ignores touches, which go on to the views under it. */
    fun setIsLock(locked: Boolean) {
        this.locked = locked
    }

    fun setUndoAndRedoListener(listener: UndoAndRedoListener?) {
        this.listener = listener
    }

    fun addBackgroundImage(bitmap: Bitmap?) {
        bgBitmap = bitmap
        pathView.invalidate()
    }

    fun canUndo() = paths.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undoPath() {
        // An empty history changes nothing but still notifies.
        paths.removeLastOrNull()?.let { undone.add(it) }
        changed()
    }

    fun redoPath() {
        undone.removeLastOrNull()?.let { paths.add(it) }
        changed()
    }

    /** Removes every stroke and the undo and redo history; the background stays. */
    fun clear() {
        paths.clear()
        undone.clear()
        current = null
        changed()
    }

    private fun changed() {
        pathView.invalidate()
        // Reports whether there is nothing to undo and whether there is nothing to redo.
        listener?.onChange(paths.isEmpty(), undone.isEmpty())
    }

    /**
     * scaleY needs no check because transform always sets it with scaleX.
     */
    fun isCanvasTransformNonDefault() = pathView.scaleX != 1f || pathView.translationX != 0f || pathView.translationY != 0f

    fun resetCanvasTransform() = transform(1f, 0f, 0f)

    private fun transform(scale: Float, x: Float, y: Float) {
        pathView.scaleX = scale
        pathView.scaleY = scale
        pathView.translationX = x
        pathView.translationY = y
    }

    /**
     * The strokes alone, cropped to the pixels they cover; [outRect] gets that box in [pathView]
     * coordinates. Null when nothing is drawn.
     */
    fun exportDrawingsCropped(outRect: Rect): Bitmap? {
        val w = pathView.width
        val h = pathView.height
        if (paths.isEmpty() || w == 0 || h == 0) return null
        val full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Strokes only, at board scale, without the background or the zoom.
        drawStrokes(Canvas(full))
        val pixels = IntArray(w * h).also { full.getPixels(it, 0, w, 0, 0, w, h) }
        var l = w
        var t = -1
        var r = -1
        var b = -1
        // Scans row by row and skips pixels with alpha 0. For example, with w 100, index 250 is
        // column 50 of row 2. The first opaque row found is the top and the last the bottom; min
        // and max columns give left and right.
        pixels.forEachIndexed { i, p ->
            if (p ushr 24 == 0) return@forEachIndexed
            l = min(l, i % w)
            r = max(r, i % w)
            if (t < 0) t = i / w
            b = i / w
        }
        // Strokes that leave no pixel, such as eraser strokes alone, give null.
        if (r < 0) return null
        // Right and bottom are exclusive, hence the +1.
        outRect.set(l, t, r + 1, b + 1)
        return Bitmap.createBitmap(full, l, t, r - l + 1, b - t + 1)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false hands touches to the views under the board.
        if (locked) return false
        // The finger in board coordinates: the board is scaled about its top-left corner, then moved.
        val x = (ev.x - pathView.translationX) / pathView.scaleX
        val y = (ev.y - pathView.translationY) / pathView.scaleY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new first finger always begins a stroke and ends any pinch state.
                pinch = false
                current = PointPath(pathMode, paintColor, paintWidth).apply { path.moveTo(x, y) }
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger turns the stroke begun into a pinch.
                current = null
                pinch = true
                // Floored at 1 so the scale ratio never divides by zero.
                startSpan = span(ev).coerceAtLeast(1f)
                startScale = pathView.scaleX
                // The board point under the fingers' midpoint, found with the scale and
                // translation at pinch start.
                anchorX = (focusX(ev) - pathView.translationX) / startScale
                anchorY = (focusY(ev) - pathView.translationY) / startScale
            }
            MotionEvent.ACTION_MOVE -> if (pinch) {
                if (ev.pointerCount > 1) {
                    // For example, fingers moving from 200 to 300 px apart at scale 1 give 1.5.
                    val s = (startScale * span(ev) / startSpan).coerceIn(0.5f, 5f)
                    // The translation keeps the anchored board point under the moving midpoint, so
                    // zoom and pan happen together.
                    transform(s, focusX(ev) - anchorX * s, focusY(ev) - anchorY * s)
                }
            } else {
                // The previous point is the control point and the midpoint to the new one is the
                // end, which smooths the line between samples.
                current?.path?.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                lastX = x
                lastY = y
            }
            // After a pinch there is no current stroke, so lifting the finger adds nothing.
            MotionEvent.ACTION_UP -> current?.let {
                it.path.lineTo(x, y)
                paths.add(it)
                // A new stroke makes the undone strokes unreachable, so redo is emptied.
                undone.clear()
                current = null
                changed()
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        pathView.invalidate()
        return true
    }

    /**
     * Reads pointers 0 and 1, so it needs at least two fingers down.
     */
    private fun span(ev: MotionEvent) = hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0))

    private fun focusX(ev: MotionEvent) = (ev.getX(0) + ev.getX(1)) / 2

    private fun focusY(ev: MotionEvent) = (ev.getY(0) + ev.getY(1)) / 2
}
