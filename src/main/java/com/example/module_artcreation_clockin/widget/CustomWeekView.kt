/*
 * Plugs the shared cell renderer into the calendar library's week view. Each day's text, weekday
 * label and dot come from onDrawText. The scheme, preview and selection hooks draw nothing.
 */
package com.example.module_artcreation_clockin.widget

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

class CustomWeekView(context: Context) : WeekView(context) {
    override fun onPreviewHook() {}
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {}
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        // y is 0 because a week view is one row, so each cell's top is the view's top.
        CustomCalendarViewAppearance.draw(canvas,calendar,x,0,hasScheme,isSelected,mItemWidth,mItemHeight,context)
    }
    /**
     * Draws no selection highlight, so selected days look the same as others.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {return true}
}
