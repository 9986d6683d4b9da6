/*
 * Visibility shortcuts, and an ImageView loader that chooses how to show a source by its type. It
 * fetches http(s) images with one shared OkHttp client.
 */
package com.lansadex.lib_base.recycler

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

fun View.hide() {
    // GONE, so the view also gives up its space.
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showOrHide(show: Boolean) = if (show) show() else hide()

private val client by lazy { OkHttpClient() }

/**
 * Shows [source]: an http(s) URL (String or Uri, fetched off the main thread), a file path or File,
 * a Uri, a drawable resource id or a Bitmap.
 */
fun ImageView.load(source: Any?) {
    // 列表行会被复用：只有仍指向同一来源时才设置下载结果
    tag = source
    // The order of the branches matters. A Uri whose text is an http(s) URL is fetched, other Uris
    // go to setImageURI, and anything else, a File included, is decoded from its text as a path;
    // null clears the image.
    val text = source?.toString()
    when {
        source is Bitmap -> setImageBitmap(source)
        source is Int -> setImageResource(source)
        text != null && (text.startsWith("http://") || text.startsWith("https://")) ->
            client.newCall(Request.Builder().url(text).build()).enqueue(object : Callback {
                // A failed request leaves the previous image in place.
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    val bitmap = response.use { BitmapFactory.decodeStream(it.body?.byteStream()) }
                    // The check uses the view's tag, so other code that sets the tag keeps a
                    // pending result from showing.
                    Handler(Looper.getMainLooper()).post { if (tag == source) setImageBitmap(bitmap) }
                }
            })
        source is Uri -> setImageURI(source)
        else -> setImageBitmap(text?.let(BitmapFactory::decodeFile))
    }
}
