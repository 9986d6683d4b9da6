/*
 * Starts the system content picker and turns its result into Uris, and from there into cache-file
 * paths or bitmaps. The object holds one callback at a time, so the latest start decides who
 * receives the next matching result.
 */
package com.lansadex.lib_base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

enum class AlbumType(val mime: String) { Image("image/*") }

/**
 * The system picker, started with startActivityForResult from the given activity. That activity
 * forwards its results to [onActivityResult]; the callback gets the picked Uris, and runs only
 * when something was picked.
 */
object AlbumPicker {

    private const val REQUEST_CODE = 0x0A1B
    /**
     * Stays set after use until the next start replaces it.
     */
    private var callback: ((List<Uri>) -> Unit)? = null

    /**
     * When both isMultiple and multiple are passed, multiple wins.
     */
    fun start(
        activity: Activity, type: AlbumType = AlbumType.Image, isMultiple: Boolean = false,
        multiple: Boolean = isMultiple, callback: (List<Uri>) -> Unit
    ) {
        this.callback = callback
        activity.startActivityForResult(pickIntent(type.mime, multiple), REQUEST_CODE)
    }

    fun start(activity: Activity, isMultiple: Boolean, callback: (List<Uri>) -> Unit) =
        start(activity, AlbumType.Image, isMultiple, callback = callback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of other requests, and cancelled picks, are ignored.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val uris = uris(data)
        if (uris.isNotEmpty()) callback?.invoke(uris)
    }

    internal fun pickIntent(mime: String, multiple: Boolean): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)

    /**
     * Several picks arrive as clip data, and a single pick as data; no data gives an empty list.
     */
    internal fun uris(data: Intent?): List<Uri> =
        data?.clipData?.let { clip -> List(clip.itemCount) { clip.getItemAt(it).uri } } ?: listOfNotNull(data?.data)

    /**
     * Failed Uris are dropped, so the result can be shorter than uris and the indexes may not
     * match.
     */
    fun mapToPath(uris: List<Uri>, context: Context): List<String> = uris.mapNotNull { mapToPath(it, context) }

    /**
     * Gets a different JVM name because, as an extension, it takes the same parameters as the List
     * overload.
     */
    @JvmName("mapToPathExt")
    fun List<Uri>.mapToPath(context: Context): List<String> = mapToPath(this, context)

    /** A file path BitmapFactory can read: the file itself, or a copy of the content in cacheDir. */
    fun mapToPath(uri: Uri, context: Context): String? = runCatching {
        if (uri.scheme == null || uri.scheme == "file") uri.path!!
        else File(context.cacheDir, "album_${uri.hashCode()}").apply {
            MediaUtils.open(context, uri).use { input -> outputStream().use { input.copyTo(it) } }
        }.path
    }.getOrNull()

    fun mapToBitmap(uris: List<Uri>, context: Context): List<Bitmap> = uris.mapNotNull { mapToBitmap(it, context) }

    fun mapToBitmap(uri: Uri, context: Context): Bitmap? =
        runCatching { MediaUtils.open(context, uri).use { BitmapFactory.decodeStream(it) } }.getOrNull()
}
