/*
 * Builds rounded solid-colour drawables from dp values, and selected/normal pairs. The sized
 * variant reuses the rounded one and only adds an intrinsic size.
 */
package com.example.module_puzzle.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.lansadex.lib_base.recycler.getDp

/** 纯色圆角块与选中态背景，尺寸和圆角单位为 dp */
object DrawableUtils {

    /** 带固有尺寸的色块，可作 compound drawable */
    fun init(width: Int, height: Int, radius: Float, color: Int): Drawable =
        init(radius, color).apply { setSize(width.getDp(), height.getDp()) }

    /**
     * The radius is given in dp and converted through getDp.
     */
    fun init(radius: Float, color: Int) = GradientDrawable().apply {
        cornerRadius = radius.getDp()
        setColor(color)
    }

    /** 选中时显示 [selected]，否则 [normal] */
    fun init(normal: Drawable, selected: Drawable): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selected)
        // An empty state set matches any state, so it is added after the selected one, which is
        // checked first.
        addState(intArrayOf(), normal)
    }
}
