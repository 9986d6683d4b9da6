// Stands in for SuperTextView's shape views (com.allen.library.shape) and their ShapeBuilder: views whose
// background is a rounded rectangle with the solid colour, stroke and corner radii given in XML.
package com.allen.library.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.allen.library.R

class ShapeBuilder {
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = -1
    /** Top left, top right, bottom right, bottom left; two values each, as GradientDrawable takes them. */
    private val radii = FloatArray(8)

    fun setShapeSolidColor(color: Int) = apply { solidColor = color }

    fun setShapeStrokeColor(color: Int) = apply { strokeColor = color }

    /** Makes the shape the view's background. The stroke is drawn only when a width was given. */
    fun into(view: View) {
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            if (strokeWidth >= 0) setStroke(strokeWidth, strokeColor)
            cornerRadii = radii
        }
    }

    /** Reads the shape attributes; a view that has none keeps its own background. */
    internal fun load(view: View, attrs: AttributeSet?) = apply {
        // Only solid colour, stroke and corner attributes are read; the library's shape views also
        // take gradient and pressed, selected or disabled colours, which do nothing in this stub.
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        solidColor = a.getColor(R.styleable.ShapeView_shapeSolidColor, solidColor)
        strokeColor = a.getColor(R.styleable.ShapeView_shapeStrokeColor, strokeColor)
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shapeStrokeWidth, strokeWidth)
        val radius = a.getDimension(R.styleable.ShapeView_shapeCornersRadius, 0f)
        intArrayOf(
            R.styleable.ShapeView_shapeCornersTopLeftRadius, R.styleable.ShapeView_shapeCornersTopRightRadius,
            R.styleable.ShapeView_shapeCornersBottomRightRadius, R.styleable.ShapeView_shapeCornersBottomLeftRadius
        ).forEachIndexed { i, index -> radii.fill(a.getDimension(index, radius), 2 * i, 2 * i + 2) }
        if (a.indexCount > 0) into(view)
        a.recycle()
    }
}

class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    val shapeBuilder = ShapeBuilder().load(this, attrs)
}

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    val shapeBuilder = ShapeBuilder().load(this, attrs)
}

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val shapeBuilder = ShapeBuilder().load(this, attrs)
}

class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val shapeBuilder = ShapeBuilder().load(this, attrs)
}

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val shapeBuilder = ShapeBuilder().load(this, attrs)
}
