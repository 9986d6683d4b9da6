// Stands in for the calendar's week row (com.haibin.calendarview.WeekView): seven days side by side, each
// drawn through the hooks a subclass overrides.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.view.View

abstract class WeekView(context: Context) : View(context) {
    protected var mItemWidth = 0
    protected var mItemHeight = 0
    internal var days = emptyList<Calendar>()
    internal var selected: Calendar? = null

    /** Called before each draw, once the item size is known. */
    protected abstract fun onPreviewHook()

    protected abstract fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int)

    /** Returns whether the scheme is drawn over the selected day as well. */
    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean)

    override fun onDraw(canvas: Canvas) {
        mItemWidth = width / 7
        mItemHeight = height
        onPreviewHook()
        days.forEachIndexed { i, day ->
            val x = i * mItemWidth
            val isSelected = day === selected
            val schemeShown = !isSelected || onDrawSelected(canvas, day, x, day.hasScheme())
            if (day.hasScheme() && schemeShown) onDrawScheme(canvas, day, x)
            onDrawText(canvas, day, x, day.hasScheme(), isSelected)
        }
    }
}
