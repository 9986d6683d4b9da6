/*
 * Wraps a Drawable as a sticker sized to its intrinsic size. Sticker.draw applies the matrix, so
 * drawContent only sets bounds and draws.
 */
package com.lansadex.lib_base.widget.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Shows [drawable] at its intrinsic size. A null drawable (a failed decode) draws nothing. */
class DrawableSticker(private val drawable: Drawable?) : Sticker() {

    /**
     * Drawables with no intrinsic size report -1, which is clamped to 0.
     */
    override val width: Float get() = (drawable?.intrinsicWidth ?: 0).coerceAtLeast(0).toFloat()
    override val height: Float get() = (drawable?.intrinsicHeight ?: 0).coerceAtLeast(0).toFloat()

    override fun drawContent(canvas: Canvas) {
        drawable?.run {
            setBounds(0, 0, width.toInt(), height.toInt())
            draw(canvas)
        }
    }
}
