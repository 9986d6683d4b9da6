/*
 * Keeps an ordered list of stickers and draws them after the children. The selected one also gets
 * a border and three corner handles. onInterceptTouchEvent tests each touch down: a handle of the
 * selected sticker wins, then the topmost sticker under the finger. A hit takes the whole gesture
 * into onTouchEvent, while a miss leaves it to the children. The mode in action and the matrix,
 * centre, distance and angle saved at the start drive every move. Each move rebuilds the matrix
 * from that start state rather than adding to it.
 */
package com.lansadex.lib_base.widget.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.lansadex.lib_base.R
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Draws its stickers over its children. Touching a sticker selects it: one finger drags it, the
 * bottom-right handle or two fingers scale and rotate it, the top-left handle deletes it and the
 * top-right one flips it. A touch that hits no sticker goes on to the children. A locked view
 * ignores touches and shows no selection.
 */
open class StickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * removeAllStickers calls none of these, and remove calls onStickerDeleted only when the
     * sticker was present.
     */
    interface OnStickerOperationListener {
        fun onStickerAdded(sticker: Sticker)
        fun onStickerClicked(sticker: Sticker)
        fun onStickerDeleted(sticker: Sticker)
        fun onStickerDragFinished(sticker: Sticker)
        fun onStickerFlipped(sticker: Sticker)
        fun onStickerZoomFinished(sticker: Sticker)
        fun onStickerTouchedDown(sticker: Sticker)
        fun onStickerDoubleTapped(sticker: Sticker)
        fun onStickerTouchedOutside()
    }

    /**
     * Later entries draw on top and are hit first.
     */
    private val list = ArrayList<Sticker>()

    /** Bottom layer first. */
    val stickers: List<Sticker> get() = list
    /**
     * add and a touch on a sticker set this. A touch outside, removal or clearSelect clear it.
     */
    var currentSticker: Sticker? = null
        private set
    val isNoneSticker: Boolean get() = list.isEmpty()

    private var locked = false
    private var listener: OnStickerOperationListener? = null
    /**
     * The order is delete, flip, zoom, which the handle index in touchDown and DELETE + index rely
     * on.
     */
    private val icons = intArrayOf(R.drawable.lib_sticker_delete, R.drawable.lib_sticker_flip, R.drawable.lib_sticker_zoom)
        .map { context.getDrawable(it)!! }
    /** Corner of each icon, as indexed by [Sticker.corners]. */
    private val iconCorners = intArrayOf(0, 1, 3)
    /**
     * One radius both sizes a drawn icon and sets the hit distance for its handle (36px at density
     * 3).
     */
    private val iconRadius = 12 * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#9E9E9E")
        strokeWidth = resources.displayMetrics.density
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Holds one of the companion constants. NONE makes onTouchEvent refuse events.
     */
    private var action = NONE
    /**
     * The sticker's matrix when the current mode began. Each move starts again from it.
     */
    private val downMatrix = Matrix()
    private var downX = 0f
    private var downY = 0f
    /**
     * The sticker's centre in view coordinates, fixed for the gesture, about which zoom and pinch
     * scale and rotate.
     */
    private var center = PointF()
    private var oldDist = 1f
    private var oldAngle = 0f
    private var lastClickTime = 0L
    private var lastClicked: Sticker? = null

    fun setOnStickerOperationListener(listener: OnStickerOperationListener?) {
        this.listener = listener
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        invalidate()
    }

    /** Scales the sticker down to fit half the view, then places it by the [Sticker.Position] flags. */
    fun addSticker(sticker: Sticker, position: Int = Sticker.Position.CENTER) = add(sticker) {
        // This runs after layout, so the view's size is known. The sticker is scaled down to fit
        // half the view but never scaled up. For example, a 2000x1000 sticker in a 1000x800 view
        // gets min(0.5, 0.8) / 2 = 0.25. A zero or NaN result from a view without size falls back
        // to 1.
        val s = min(1f, min(width / sticker.width, height / sticker.height) / 2).takeIf { it > 0 } ?: 1f
        // LEFT wins over RIGHT and TOP over BOTTOM when both are set. Any other flags, CENTER
        // included, centre the sticker on that axis.
        val fx = when {
            position and Sticker.Position.LEFT != 0 -> 0.25f
            position and Sticker.Position.RIGHT != 0 -> 0.75f
            else -> 0.5f
        }
        val fy = when {
            position and Sticker.Position.TOP != 0 -> 0.25f
            position and Sticker.Position.BOTTOM != 0 -> 0.75f
            else -> 0.5f
        }
        sticker.matrix.setScale(s, s)
        // The fraction places the sticker within the leftover room. For example, a 500 wide
        // sticker in a 1000 wide view with LEFT moves by (1000 - 500) * 0.25 = 125.
        sticker.matrix.postTranslate((width - sticker.width * s) * fx, (height - sticker.height * s) * fy)
    }

    /**
     * With [fit], as [addSticker]. Without, the sticker keeps its matrix and size and is moved by the
     * room left around it, halved and floored at 0, so a fresh sticker lands centred.
     */
    fun addSticker(sticker: Sticker, fit: Boolean) {
        if (fit) addSticker(sticker) else add(sticker) {
            // For example, a 400 wide sticker in a 1000 wide view moves right by 300, and a 1200
            // wide one by 0.
            sticker.matrix.postTranslate(max(0f, (width - sticker.width) / 2), max(0f, (height - sticker.height) / 2))
        }
    }

    /** Places, adds and selects the sticker, after layout when the view has none yet. */
    private fun add(sticker: Sticker, place: () -> Unit) {
        // Listeners see the sticker already placed, listed and selected.
        val run = Runnable {
            place()
            list.add(sticker)
            currentSticker = sticker
            invalidate()
            listener?.onStickerAdded(sticker)
        }
        // Before the first layout, the view has no size to place against, so the work is posted to
        // run later.
        if (isLaidOut) run.run() else post(run)
    }

    /** Safe off the main thread. */
    fun clearSelect() {
        currentSticker = null
        postInvalidate()
    }

    fun remove(sticker: Sticker): Boolean {
        // A sticker not in the list changes nothing and reports false.
        if (!list.remove(sticker)) return false
        if (currentSticker === sticker) currentSticker = null
        invalidate()
        listener?.onStickerDeleted(sticker)
        return true
    }

    fun removeAllStickers() {
        list.clear()
        currentSticker = null
        invalidate()
    }

    fun sendToLayer(fromIndex: Int, toIndex: Int) {
        // toIndex counts in the list after removal. For example, [A, B, C] with (0, 2) gives [B,
        // C, A], with A on top. An index out of range throws.
        list.add(toIndex, list.removeAt(fromIndex))
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        list.forEach { it.draw(canvas) }
        val sticker = currentSticker
        // Border and handles are drawn only for an unlocked selection.
        if (locked || sticker == null) return
        val c = sticker.corners()
        // Four segments given as start and end pairs go around the sticker's corners in order.
        canvas.drawLines(floatArrayOf(c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7], c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]), borderPaint)
        // Each icon is centred on its corner as mapped, so handles follow rotation and flips.
        icons.forEachIndexed { i, icon ->
            val x = c[iconCorners[i] * 2]
            val y = c[iconCorners[i] * 2 + 1]
            icon.setBounds((x - iconRadius).toInt(), (y - iconRadius).toInt(), (x + iconRadius).toInt(), (y + iconRadius).toInt())
            icon.draw(canvas)
        }
    }

    /**
     * Only the down is tested. True takes the rest of the gesture, and false leaves it to the
     * children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = ev.actionMasked == MotionEvent.ACTION_DOWN && touchDown(ev)

    /** Picks the handle or sticker under the finger; false when the touch hits none. */
    private fun touchDown(ev: MotionEvent): Boolean {
        // Resetting first keeps a previous gesture's mode from carrying over.
        action = NONE
        // When locked, the touch goes to the children and the selection stays as it is.
        if (locked) return false
        downX = ev.x
        downY = ev.y
        val c = currentSticker?.corners()
        // Handles are tested before stickers, and only on the selected one, so a handle outside
        // the sticker's bounds still works.
        val icon = if (c == null) -1 else iconCorners.indexOfFirst { hypot(c[it * 2] - downX, c[it * 2 + 1] - downY) <= iconRadius }
        if (icon >= 0) {
            action = DELETE + icon
        } else {
            // The last match is the topmost sticker.
            val hit = list.lastOrNull { it.contains(downX, downY) }
            if (hit == null) {
                listener?.onStickerTouchedOutside()
                // A miss clears the selection and lets the children have the touch.
                clearSelect()
                return false
            }
            currentSticker = hit
            action = DRAG
            listener?.onStickerTouchedDown(hit)
        }
        startTransform(ev)
        invalidate()
        return true
    }

    private fun startTransform(ev: MotionEvent) {
        val sticker = currentSticker ?: return
        downMatrix.set(sticker.matrix)
        // Taken once and not updated while the sticker moves.
        center = sticker.mappedCenterPoint
        val v = span(ev)
        // Floored at 1 so a finger right on the centre cannot cause a division by zero in the
        // scale.
        oldDist = v.length().coerceAtLeast(1f)
        oldAngle = angle(v)
    }

    /** The finger from the sticker's centre, or the second finger from the first while pinching. */
    private fun span(ev: MotionEvent) = if (action == PINCH) PointF(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0))
    else PointF(ev.x - center.x, ev.y - center.y)

    private fun angle(v: PointF) = Math.toDegrees(atan2(v.y, v.x).toDouble()).toFloat()

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val sticker = currentSticker
        // With no mode, the gesture is not ours or has ended, so the event is refused.
        if (action == NONE || sticker == null) return false
        when (ev.actionMasked) {
            // A second finger during a drag restarts from the current matrix as a pinch. In other
            // modes it is ignored.
            MotionEvent.ACTION_POINTER_DOWN -> if (action == DRAG) {
                action = PINCH
                startTransform(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (action == DRAG) {
                    sticker.matrix.set(downMatrix)
                    sticker.matrix.postTranslate(ev.x - downX, ev.y - downY)
                } else if (action == ZOOM || action == PINCH && ev.pointerCount > 1) {
                    // The pointer count check keeps getX(1) valid. For example, a vector growing
                    // from 100 to 150 px scales by 1.5, and a 20 degree turn of it rotates by 20.
                    val v = span(ev)
                    val s = v.length() / oldDist
                    sticker.matrix.set(downMatrix)
                    // Scale and rotation both pivot on the start centre, so the centre stays put.
                    sticker.matrix.postScale(s, s, center.x, center.y)
                    sticker.matrix.postRotate(angle(v) - oldAngle, center.x, center.y)
                }
                invalidate()
            }
            // Lifting one pinch finger ends the gesture, and the remaining finger no longer moves
            // the sticker.
            MotionEvent.ACTION_POINTER_UP -> if (action == PINCH) {
                listener?.onStickerZoomFinished(sticker)
                action = NONE
            }
            MotionEvent.ACTION_UP -> {
                // touchUp reads action, so it runs before the reset.
                touchUp(ev, sticker)
                action = NONE
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> action = NONE
        }
        return true
    }

    private fun touchUp(ev: MotionEvent, sticker: Sticker) {
        when (action) {
            DELETE -> remove(sticker)
            FLIP -> {
                // preScale works in content coordinates, so the sticker mirrors about its own
                // vertical centre line in place whatever its rotation.
                sticker.matrix.preScale(-1f, 1f, sticker.width / 2, sticker.height / 2)
                listener?.onStickerFlipped(sticker)
            }
            ZOOM -> listener?.onStickerZoomFinished(sticker)
            // A release within touch slop of the down point is a click, and anything farther is a
            // finished drag.
            DRAG -> if (hypot(ev.x - downX, ev.y - downY) < touchSlop) {
                listener?.onStickerClicked(sticker)
                // A second click on the same sticker within the double-tap timeout also reports a
                // double tap.
                if (lastClicked === sticker && ev.eventTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    listener?.onStickerDoubleTapped(sticker)
                }
                lastClicked = sticker
                lastClickTime = ev.eventTime
            } else {
                listener?.onStickerDragFinished(sticker)
            }
        }
    }

    /**
     * touchDown computes DELETE plus the handle index, so these three must stay consecutive.
     */
    private companion object {
        const val NONE = 0
        const val DRAG = 1
        const val PINCH = 2
        // The handles, in the order of icons.
        const val DELETE = 3
        const val FLIP = 4
        const val ZOOM = 5
    }
}
