/*
 * Wraps a dialog's close action so that any thread can call it.
 */
package com.lansadex.lib_base.utils

import android.os.Handler
import android.os.Looper

object DialogUtils {

    /** Closes a dialog through [action], on the main thread whichever thread calls [dismiss]. */
    class DialogHolder(private val action: () -> Unit) {
        fun dismiss() {
            // On the main thread the action runs at once; on other threads it is queued and runs
            // later.
            if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
        }
    }
}
