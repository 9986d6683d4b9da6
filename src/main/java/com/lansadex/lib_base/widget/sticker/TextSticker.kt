/*
 * Chained setters store the text, colours, sizes and alignment. resizeText then measures and
 * builds a StaticLayout whose size becomes the sticker's size. Colour and alpha are applied at
 * draw time, so changing them needs only a redraw. Changes to the text, sizes, typeface or region
 * width need resizeText.
 */
package com.lansadex.lib_base.widget.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import kotlin.math.ceil

/**
 * Text over an optional background drawable. The setters only store; [resizeText] lays the text
 * out and sets the sticker's size: the text region width when one is set, else the widest line.
 */
class TextSticker(private val context: Context) : Sticker() {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var background: Drawable? = null
    private var content: String? = null
    private var color = Color.BLACK
    private var alpha = 255
    private var align = Layout.Alignment.ALIGN_NORMAL
    private var maxTextSize = 24f
    private var minTextSize = 8f
    private var autoScale = true
    private var regionWidth = 0
    /**
     * Null until the first resizeText, so width and height are 0 until then.
     */
    private var layout: StaticLayout? = null

    val text: String? get() = content

    override val width: Float get() = (layout?.width ?: 0).toFloat()
    override val height: Float get() = (layout?.height ?: 0).toFloat()

    fun setDrawable(drawable: Drawable) = apply { background = drawable }

    fun setText(text: String?) = apply { content = text }

    fun setTextColor(color: Int) = apply { this.color = color }

    fun setTypeface(typeface: Typeface?) = apply { paint.typeface = typeface }

    fun setTextAlign(alignment: Layout.Alignment) = apply { align = alignment }

    /** 0..255, applied on top of the text colour's own alpha. */
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha }

    /** Sizes in sp. */
    fun setMaxTextSize(size: Float) = apply { maxTextSize = size }

    fun setMinTextSize(size: Float) = apply { minTextSize = size }

    /** With auto-scaling on, a set region width shrinks the text toward the minimum size until its widest line fits. */
    fun setAutoScaleText(enable: Boolean) = apply { autoScale = enable }

    /** Unscaled width in px of the region the text wraps in; 0 fits the widest line. */
    fun setTextRegionWidth(width: Int) = apply { regionWidth = width }

    fun resizeText() = apply {
        val t = content.orEmpty()
        var size = maxTextSize
        paint.textSize = sp(size)
        // Steps down 1sp at a time while the widest line, measured as one line per paragraph, is
        // wider than the region. For example, a 420px line at 24sp in a 300px region shrinks until
        // it fits or reaches the minimum.
        while (autoScale && regionWidth > 0 && size > minTextSize && StaticLayout.getDesiredWidth(t, paint) > regionWidth) {
            // Clamped so a fractional step ends exactly on the minimum, such as 8.5 to 8.
            size = (size - 1).coerceAtLeast(minTextSize)
            paint.textSize = sp(size)
        }
        // With no region, the layout is as wide as its widest line, so it breaks only at newlines.
        val w = if (regionWidth > 0) regionWidth else ceil(StaticLayout.getDesiredWidth(t, paint)).toInt()
        // Without include padding, the height is just the lines' own spacing.
        layout = StaticLayout.Builder.obtain(t, 0, t.length, paint, w).setAlignment(align).setIncludePad(false).build()
    }

    /**
     * Converts sp to px with the display's font scaling.
     */
    private fun sp(size: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics)

    override fun drawContent(canvas: Canvas) {
        background?.run {
            // The background stretches to the text layout's size.
            setBounds(0, 0, width.toInt(), height.toInt())
            draw(canvas)
        }
        paint.color = color
        // Setting the colour resets the paint's alpha, so alpha is applied after it. For example,
        // colour alpha 128 with setAlpha(128) gives 64.
        paint.alpha = Color.alpha(color) * alpha / 255
        layout?.draw(canvas)
    }
}
