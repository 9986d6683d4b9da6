/*
 * Reads a whole asset as text. It needs BaseApplication's onCreate to have run, and a missing file
 * throws.
 */
package com.lansadex.lib_base.utils

import com.lansadex.lib_base.app.BaseApplication

object LoadAssetUtils {

    /** The whole asset as UTF-8 text. */
    fun loadJSONFromAsset(fileName: String): String =
        BaseApplication.application!!.assets.open(fileName).bufferedReader().use { it.readText() }
}
