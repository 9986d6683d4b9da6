// Stands in for the colour wheel (com.ricky.color_picker.ui): hues around the circle, white at the centre
// fading to full saturation at the rim; touching picks the colour under the finger.
package com.ricky.color_picker.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ricky.color_picker.api.OnColorSelectedListener
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

class ColorWheelPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val hues = Paint(Paint.ANTI_ALIAS_FLAG)
    private val white = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private var listener: OnColorSelectedListener? = null
    private var radius = 0f
    private var markX = -1f
    private var markY = -1f

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
        this.listener = listener
    }

    /** isSelectedDone is true for the colour where the finger is lifted. */
    fun setOnColorSelectedListener(listener: (color: Int, isSelectedDone: Boolean) -> Unit) {
        setOnColorSelectedListener(object : OnColorSelectedListener {
            override fun onColorSelected(color: Int) = listener(color, true)
            override fun onColorSelecting(color: Int) = listener(color, false)
        })
    }

    /** [listener] gets the colour where the finger is lifted. */
    fun setOnColorSelectedListener(listener: (color: Int) -> Unit) = setOnColorSelectedListener { color, done -> if (done) listener(color) }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        radius = min(w, h) / 2f - 8 * density
        // The sweep starts at 3 o'clock and turns clockwise, so the angle of a point is its hue.
        hues.shader = SweepGradient(w / 2f, h / 2f,
            intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED), null)
        white.shader = RadialGradient(w / 2f, h / 2f, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, radius, hues)
        canvas.drawCircle(width / 2f, height / 2f, radius, white)
        if (markX >= 0) canvas.drawCircle(markX, markY, 6 * density, mark)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        val distance = min(hypot(dx, dy), radius)
        val angle = atan2(dy, dx)
        val hue = (Math.toDegrees(angle.toDouble()).toFloat() + 360) % 360
        val color = Color.HSVToColor(floatArrayOf(hue, distance / radius, 1f))
        markX = width / 2f + distance * cos(angle)
        markY = height / 2f + distance * sin(angle)
        invalidate()
        if (event.action == MotionEvent.ACTION_UP) listener?.onColorSelected(color) else listener?.onColorSelecting(color)
        return true
    }
}
