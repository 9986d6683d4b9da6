/*
 * Keeps values in one process-wide map until a key is overwritten; set replaces any earlier value
 * under the same key.
 */
package com.lansadex.lib_base

/** Hands values too big for an Intent, such as bitmaps, from one screen to the next. */
object BaseDataBus {
    val mutableMap = HashMap<String, Any?>()

    operator fun set(key: String, value: Any?) {
        mutableMap[key] = value
    }
}
