/*
 * Publishes the running Application through a static field when the process starts, and sets up
 * the dialog library.
 */
package com.lansadex.lib_base.app

import android.app.Application
import com.kongzue.dialogx.DialogX

/**
 * The app's Application. Screens and models read it through [application] (Kotlin) or
 * [getApplication] (also Java: BaseApplication.Companion.getApplication()).
 */
open class BaseApplication : Application() {

    companion object {
        // Set before any screen or model exists: several read it in property initialisers.
        @JvmField
        var application: Application? = null

        /**
         * Null until onCreate has run.
         */
        fun getApplication(): Application? = application
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        DialogX.init(this)
    }
}
