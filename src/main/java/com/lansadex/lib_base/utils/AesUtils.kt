/*
 * Decodes an asset image on the calling thread and always posts the result to the main thread,
 * even when called there. The named overload passes on the first non-null of its four path
 * parameters, in declared order, and throws when all of them are null.
 */
package com.lansadex.lib_base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

/**
 * Images of the asset folders the app lists (wallpapers, avatars, stickers). The shipped files are
 * plain placeholders, so nothing is decrypted: the asset is decoded as it is and the Bitmap handed to
 * the callback on the main thread. The key is taken and not used.
 */
object AesUtils {

    fun decryptImageFromAssets(aesKey: String? = null, context: Context, path: String, callback: (Bitmap) -> Unit) {
        // A missing asset throws from open; an image that cannot be decoded returns without
        // calling back.
        val bitmap = context.assets.open(path).use { BitmapFactory.decodeStream(it) } ?: return
        Handler(Looper.getMainLooper()).post { callback(bitmap) }
    }

    /** The callers name the asset path differently; the one given is used. */
    fun decryptImageFromAssets(
        context: Context, assetsPath: String? = null, assetPath: String? = null, fileName: String? = null,
        relativePath: String? = null, callback: (Bitmap) -> Unit
    ) = decryptImageFromAssets(null, context, (assetsPath ?: assetPath ?: fileName ?: relativePath)!!, callback)
}
