/*
 * Runs a gallery save on Dispatchers.IO inside a coroutine and hands the resulting Uri to a
 * callback on the launching scope's dispatcher. Both entry points pass MediaUtils.saveToGallery a
 * lambda that writes the image bytes to its output stream. They share the launch logic in save.
 */
package com.lansadex.lib_base.utils.d260326

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.lansadex.lib_base.utils.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Saves into the system gallery off the main thread; the callback gets the new Uri, or null, on the main thread. */
object FileManager {

    /** The callers name the scope differently; the one given is used. */
    fun saveBitmapToSystem(
        context: Context, bitmap: Bitmap?, scope: CoroutineScope? = null, lifecycleScope: CoroutineScope? = null,
        coroutineScope: CoroutineScope? = null, onComplete: (Uri?) -> Unit
    ) = save(scope ?: lifecycleScope ?: coroutineScope, onComplete) {
        // A null bitmap skips the save, and the callback gets null. PNG is lossless, so the
        // quality of 100 does not change the output.
        bitmap?.let { b -> MediaUtils.saveToGallery(context) { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Copies the image at [uri] (content, file, or a bare file path) into the gallery. */
    fun saveToSystem(context: Context, uri: Uri, callback: (Uri?) -> Unit) = save(null, callback) {
        // use closes the input stream once it is copied, also when copying throws.
        MediaUtils.saveToGallery(context) { out -> MediaUtils.open(context, uri).use { it.copyTo(out) } }
    }

    /**
     * The first non-null scope given is used, else a new MainScope. If that scope is cancelled
     * before the work ends, the callback does not run.
     */
    private fun save(scope: CoroutineScope?, callback: (Uri?) -> Unit, work: () -> Uri?) {
        (scope ?: MainScope()).launch { callback(withContext(Dispatchers.IO) { work() }) }
    }
}
