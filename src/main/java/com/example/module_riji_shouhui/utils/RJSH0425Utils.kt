/*
 * Works out the pixel size of the drawing area the first time it gets a context, from the screen
 * size minus margins and the system bars, and keeps the width, the height and a "w:h" ratio
 * string.
 */
package com.example.module_riji_shouhui.utils

import android.content.Context
import com.lansadex.lib_base.recycler.getDp
import com.lansadex.lib_base.recycler.screenHeight
import com.lansadex.lib_base.recycler.screenWidth
import com.lansadex.lib_base.utils.StatusBarUtils

object RJSH0425Utils {
    var dWidth: Int = 0
        private set
    var dHeight: Int = 0
        private set
    var ratio: String = ""
        private set

    fun configWH(context: Context?) {
        // A non-zero dWidth marks the values as computed, so every later call keeps the first
        // result.
        if (context == null || dWidth != 0) return
        dWidth = context.screenWidth() - 30.getDp()
        dHeight = context.screenHeight() - StatusBarUtils.getStatusBarHeight(context) -
            StatusBarUtils.getNavigationBarHeight(context) - 127.getDp()
        ratio = "$dWidth:$dHeight"
    }
}
