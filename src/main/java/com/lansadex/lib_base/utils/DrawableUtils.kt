/*
 * Builds solid rounded-rectangle backgrounds.
 */
package com.lansadex.lib_base.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableUtils {

    /** A rounded rectangle of [color]; [radius] is in dp. */
    fun init(radius: Float, color: Int): Drawable = GradientDrawable().apply {
        // Uses the system density; for example, 8 dp at density 2 gives 16 px.
        cornerRadius = radius * Resources.getSystem().displayMetrics.density
        setColor(color)
    }
}
