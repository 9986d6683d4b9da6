/*
 * Measures every item so the list reports its full content height, leaving scrolling to an
 * enclosing scroll view.
 */
package com.lansadex.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView that does not scroll itself and takes its whole content height, for use inside a scroll view. */
class NonScrollableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        // Without nested scrolling, the list does not claim scroll gestures from its parent.
        isNestedScrollingEnabled = false
    }

    /**
     * Int.MAX_VALUE shr 2 fits the size bits of a MeasureSpec. With AT_MOST, the height can grow
     * to hold every item whatever height the parent offered.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) =
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
