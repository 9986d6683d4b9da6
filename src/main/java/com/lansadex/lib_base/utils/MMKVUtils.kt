/*
 * Stores Booleans as booleans and everything else as strings, in one private preferences file.
 */
package com.lansadex.lib_base.utils

import android.content.Context
import com.lansadex.lib_base.app.BaseApplication

/** The app's key-value store (SharedPreferences); a value keeps the type of its default. */
object MMKVUtils {

    /**
     * Opened on first use, which needs BaseApplication to have set application.
     */
    private val sp by lazy { BaseApplication.application!!.getSharedPreferences("mmkv", Context.MODE_PRIVATE) }

    /**
     * A default that is not a Boolean must be a String or null, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, defaultValue: T): T =
        (if (defaultValue is Boolean) sp.getBoolean(key, defaultValue) else sp.getString(key, defaultValue as String?)) as T

    fun save(key: String, value: Any?) {
        // Other types are stored as text, so 5 becomes "5"; a null value removes the key, and the
        // write is asynchronous.
        sp.edit().apply { if (value is Boolean) putBoolean(key, value) else putString(key, value?.toString()) }.apply()
    }
}
