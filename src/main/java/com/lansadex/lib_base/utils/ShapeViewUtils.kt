/*
 * Recolours the fill or the stroke of a shape view. It takes the view's own shapeBuilder, sets one
 * colour on it and applies it back with into(view).
 */
package com.lansadex.lib_base.utils

import android.view.View
import com.allen.library.shape.ShapeButton
import com.allen.library.shape.ShapeConstraintLayout
import com.allen.library.shape.ShapeFrameLayout
import com.allen.library.shape.ShapeLinearLayout
import com.allen.library.shape.ShapeTextView

/**
 * Colours of the shape views (com.allen.library.shape): the solid fill and the stroke. Other views are left
 * as they are. The stroke shows only where the layout gives the view a stroke width.
 */
object ShapeViewUtils {

    fun setBackground(view: View, color: Int) {
        builder(view)?.setShapeSolidColor(color)?.into(view)
    }

    /** Color.TRANSPARENT hides the stroke. */
    fun setStroke(view: View, color: Int) {
        builder(view)?.setShapeStrokeColor(color)?.into(view)
    }

    /**
     * Only these five view types yield a builder here. Any other view yields null, so the ?.
     * chains above do nothing for it.
     */
    private fun builder(view: View) = when (view) {
        is ShapeButton -> view.shapeBuilder
        is ShapeTextView -> view.shapeBuilder
        is ShapeConstraintLayout -> view.shapeBuilder
        is ShapeFrameLayout -> view.shapeBuilder
        is ShapeLinearLayout -> view.shapeBuilder
        else -> null
    }
}
