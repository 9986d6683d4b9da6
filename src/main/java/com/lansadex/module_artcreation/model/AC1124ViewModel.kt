package com.lansadex.module_artcreation.model

import android.content.Context
import com.lansadex.lib_base.app.BaseViewModel
import java.io.File

class AC1124ViewModel : BaseViewModel() {

    /** The pictures kept for [type] under filesDir/ac1124/<type>, newest first. */
    fun getRecords(context: Context, type: Int): List<File> =
        File(context.filesDir, "ac1124/$type").listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList()
}
