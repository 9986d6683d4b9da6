/*
 * Stores drawings as image files in a per-type folder in app-private storage and lists them back,
 * newest first.
 */
package com.lansadex.module_artcreation.model

import android.content.Context
import android.graphics.Bitmap
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MediaUtils
import java.io.File

class AC1124ViewModel : BaseViewModel() {

    /** The pictures kept for [type] under filesDir/ac1124/<type>, newest first. */
    fun getRecords(context: Context, type: Int): List<File> =
        recordDir(context, type).listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList()

    companion object {
        // Type 1 maps to filesDir/ac1124/1. A folder not yet made lists as null, which getRecords
        // turns into an empty list; addRecord creates the folder before saving.
        private fun recordDir(context: Context, type: Int) = File(context.filesDir, "ac1124/$type")

        /** Keeps a saved drawing as a record of [type]: 0 绘画 (你画我猜), 1 涂色 (涂鸦). */
        fun addRecord(context: Context, type: Int, bitmap: Bitmap): File =
            MediaUtils.saveImageToFile(bitmap, cacheDir = recordDir(context, type).apply { mkdirs() })
    }
}
