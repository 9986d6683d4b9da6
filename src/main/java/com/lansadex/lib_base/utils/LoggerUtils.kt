/*
 * Thin wrappers over Log under one fixed tag, except where a tag is passed.
 */
package com.lansadex.lib_base.utils

import android.util.Log
import org.json.JSONObject

object LoggerUtils {

    private const val TAG = "LoggerUtils"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String?) {
        // A null message is logged as the text null.
        Log.e(tag, msg.toString())
    }

    fun e(t: Throwable, msg: String) {
        Log.e(TAG, msg, t)
    }

    /** Logs a JSON text indented, or as it is when it is no JSON object. */
    fun json(json: String) {
        // Only JSON objects are indented; a JSON array is logged as given.
        Log.d(TAG, runCatching { JSONObject(json).toString(2) }.getOrDefault(json))
    }
}
