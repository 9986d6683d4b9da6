// A plain stand-in for the GPU renderer behind GPUImage, filters computed on the CPU.
package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The context is not used: nothing is drawn on a GL surface. */
class GPUImage(context: Context) {
    private var image: Bitmap? = null
    private var filter = GPUImageFilter()

    fun setImage(bitmap: Bitmap) {
        image = bitmap
    }

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    /** A new bitmap: every pixel of the image through the filter's colour matrix. */
    val bitmapWithFilterApplied: Bitmap
        get() {
            val src = image!!
            // Unlike GPUImage, which runs each filter's shader through OpenGL, only the colour
            // matrix is used here, clamped per channel to 0..255.
            val m = filter.colorMatrix.array
            val pixels = IntArray(src.width * src.height)
            src.getPixels(pixels, 0, src.width, 0, 0, src.width, src.height)
            for (i in pixels.indices) {
                val c = pixels[i]
                fun row(k: Int) = (m[k] * Color.red(c) + m[k + 1] * Color.green(c) + m[k + 2] * Color.blue(c) +
                    m[k + 3] * Color.alpha(c) + m[k + 4]).toInt().coerceIn(0, 255)
                pixels[i] = Color.argb(row(15), row(0), row(5), row(10))
            }
            return Bitmap.createBitmap(pixels, src.width, src.height, Bitmap.Config.ARGB_8888)
        }
}
