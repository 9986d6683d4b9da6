/*
 * Gives each Java screen a see-through status bar in the default bar state, plus a helper that
 * moves a view below it.
 */
package com.lansadex.lib_base.old2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.lansadex.lib_base.utils.StatusBarUtils

/**
 * Base of the Java screens: makes the status bar see-through; subclasses set their own content.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.initBar(this, StatusBarUtils.BarState())
    }

    fun setTopMarginWithStatusBarHeight(view: View) = addStatusBarTopMargin(view)
}

/** Adds the status bar height to [view]'s top margin. */
internal fun addStatusBarTopMargin(view: View) {
    // Does nothing when the view has no margin params.
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin += StatusBarUtils.getStatusBarHeight(view.context)
    // Assigning the params back requests a new layout.
    view.layoutParams = params
}
