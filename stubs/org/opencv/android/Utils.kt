// Stands in for OpenCV's Android Utils (org.opencv.android.Utils): copies pixels between a Bitmap and a Mat of
// the desktop OpenCV.
package org.opencv.android

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

object Utils {
    /** [mat] becomes the bitmap's pixels, CV_8UC4 in RGBA order. */
    fun bitmapToMat(bitmap: Bitmap, mat: Mat) {
        // OpenCV accepts only ARGB_8888 and RGB_565 bitmaps; any config is read here.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val bytes = ByteArray(pixels.size * 4)
        pixels.forEachIndexed { i, c ->
            bytes[4 * i] = (c shr 16).toByte()
            bytes[4 * i + 1] = (c shr 8).toByte()
            bytes[4 * i + 2] = c.toByte()
            bytes[4 * i + 3] = (c ushr 24).toByte()
        }
        mat.create(bitmap.height, bitmap.width, CvType.CV_8UC4)
        mat.put(0, 0, bytes)
    }

    /** [bitmap], of the mat's size, gets the mat's pixels: 8-bit gray, RGB or RGBA. */
    fun matToBitmap(mat: Mat, bitmap: Bitmap) {
        val rgba = Mat()
        when (mat.channels()) {
            1 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA)
            3 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA)
            else -> mat.copyTo(rgba)
        }
        val bytes = ByteArray(mat.rows() * mat.cols() * 4)
        rgba.get(0, 0, bytes)
        rgba.release()
        val pixels = IntArray(bytes.size / 4) { i ->
            (bytes[4 * i + 3].toInt() and 255 shl 24) or (bytes[4 * i].toInt() and 255 shl 16) or
                (bytes[4 * i + 1].toInt() and 255 shl 8) or (bytes[4 * i + 2].toInt() and 255)
        }
        // OpenCV throws on a size mismatch; here a larger bitmap keeps pixels beyond the mat.
        bitmap.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows())
    }
}
