/*
 * Turns on edge-to-edge drawing and sets the status bar colour and the icon shade of both bars
 * from a BarState. It also reads both bar heights from the platform's dimension resources.
 */
package com.lansadex.lib_base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Status and navigation bars: the screens draw under a see-through status bar and pad their top views
 * by [getStatusBarHeight].
 */
object StatusBarUtils {

    /** isLightMode asks for dark icons on both bars; the two others ask for each bar alone. */
    data class BarState(
        val isLightMode: Boolean = false,
        val isLightStatusBar: Boolean = false,
        val isLightNavigationBar: Boolean = false,
        val statusBarColor: String = "#00000000"
    )

    fun initBar(activity: Activity, state: BarState) {
        val window = activity.window
        /**
         * With decor fitting off, content runs under the bars, which is why screens pad their top
         * views.
         */
        WindowCompat.setDecorFitsSystemWindows(window, false)
        /**
         * parseColor throws IllegalArgumentException for a malformed string. The default
         * "#00000000" is fully transparent.
         */
        window.statusBarColor = Color.parseColor(state.statusBarColor)
        /**
         * The controller is null-checked, so the icon shade is left unchanged when none is
         * returned.
         */
        WindowCompat.getInsetsController(window, window.decorView)?.let {
            it.isAppearanceLightStatusBars = state.isLightMode || state.isLightStatusBar
            it.isAppearanceLightNavigationBars = state.isLightMode || state.isLightNavigationBar
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavigationBarHeight(context: Context): Int {
        // Uses the same lookup and the same 0 fallback for the navigation bar.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
