// Stands in for SuperTextView (com.allen.library): a row with a left, a centre and a right text and a right
// icon, all given in XML.
package com.allen.library

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val rightIconIV = ImageView(context)

    init {
        // Only the three texts and the right icon are read; the library's other attributes, such
        // as left icons, extra texts and switches, do nothing in this stub.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView)
        fun text(index: Int) = TextView(context).apply { text = a.getString(index) }
        addView(text(R.styleable.SuperTextView_sLeftTextString), LayoutParams(-2, -2, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(text(R.styleable.SuperTextView_sCenterTextString), LayoutParams(-2, -2, Gravity.CENTER))
        val right = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        right.addView(text(R.styleable.SuperTextView_sRightTextString))
        rightIconIV.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sRightIconRes))
        rightIconIV.isVisible = rightIconIV.drawable != null
        right.addView(rightIconIV)
        addView(right, LayoutParams(-2, -2, Gravity.END or Gravity.CENTER_VERTICAL))
        a.recycle()
    }
}
