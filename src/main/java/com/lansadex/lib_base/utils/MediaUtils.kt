/*
 * Writes bitmaps to the system gallery through MediaStore or to a file, and opens picked Uris for
 * reading. The suspend saveBitmap writes on the caller's dispatcher and switches to the main one
 * only for the callback.
 */
package com.lansadex.lib_base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

object MediaUtils {

    /** One picked image; [realPath] is a file the app can decode. */
    data class MediaFile(val realPath: String)

    /** Writes [bitmap] in [format] (PNG or JPEG) to the system gallery; [callback] gets the result on the main thread. */
    suspend fun saveBitmap(
        context: Context, bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        callback: ((Boolean, Uri?) -> Unit)? = null
    ) {
        /**
         * PNG ignores the quality of 100; only JPEG gets the .jpg name and type.
         */
        val uri = saveToGallery(context, format == Bitmap.CompressFormat.JPEG) { bitmap.compress(format, 100, it) }
        /**
         * Success means a Uri came back.
         */
        callback?.let { withContext(Dispatchers.Main) { it(uri != null, uri) } }
    }

    /** Writes [bitmap] as a PNG into [cacheDir] and returns the file. */
    fun saveImageToFile(bitmap: Bitmap, fileName: String? = null, cacheDir: File): File =
        File(cacheDir, fileName ?: "${System.currentTimeMillis()}.png").apply {
            // A null fileName gives a timestamp name; an existing file with that name is
            // overwritten.
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

    /**
     * Adds one PNG (or, with [jpeg], JPEG) image to the system gallery (Pictures) through MediaStore,
     * its bytes written by [write]. Returns its content Uri, or null when it fails.
     */
    internal fun saveToGallery(context: Context, jpeg: Boolean = false, write: (OutputStream) -> Unit): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}." + if (jpeg) "jpg" else "png")
            put(MediaStore.Images.Media.MIME_TYPE, if (jpeg) "image/jpeg" else "image/png")
            // Below API 29 no folder is set, and MediaStore picks where the file goes.
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // A failed insert returns null before anything is written.
        val uri = runCatching { resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull() ?: return null
        // A missing stream or a failed write deletes the new row, so no empty entry stays in the
        // gallery.
        return runCatching { resolver.openOutputStream(uri)!!.use(write); uri }
            .onFailure { resolver.delete(uri, null, null) }.getOrNull()
    }

    /** Opens a content or file Uri; a Uri without a scheme is a file path. */
    internal fun open(context: Context, uri: Uri): InputStream =
        if (uri.scheme == null) FileInputStream(uri.path!!) else context.contentResolver.openInputStream(uri)!!
}
