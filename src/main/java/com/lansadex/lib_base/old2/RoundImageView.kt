/*
 * Clips the image drawing to a rounded rectangle the size of the view.
 */
package com.lansadex.lib_base.old2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lansadex.lib_base.R

/** ImageView with rounded corners, radius from app:riv_radius (8dp when unset). */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val radius = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView).run {
        // The default is 8 dp in pixels, for example 24 px at density 3. The attribute array is
        // recycled once read.
        getDimension(R.styleable.RoundImageView_riv_radius, 8 * resources.displayMetrics.density).also { recycle() }
    }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        // The clip comes before super.onDraw, so only the image is rounded; the background is
        // drawn before onDraw and keeps square corners.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
