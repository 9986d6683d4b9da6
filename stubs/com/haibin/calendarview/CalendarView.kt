// Stands in for the calendar (com.haibin.calendarview.CalendarView): the current week, Sunday to Saturday,
// drawn by the WeekView subclass named in app:week_view, app:calendar_height high; today is selected.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class CalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val weekView: WeekView

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        weekView = Class.forName(a.getString(R.styleable.CalendarView_week_view)!!)
            .getConstructor(Context::class.java).newInstance(context) as WeekView
        val height = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, LayoutParams.MATCH_PARENT)
        a.recycle()
        val date = java.util.Calendar.getInstance()
        val today = date.get(DAY_OF_WEEK) - 1
        date.add(DAY_OF_MONTH, -today)
        weekView.days = List(7) {
            Calendar().apply {
                year = date.get(YEAR)
                month = date.get(MONTH) + 1
                day = date.get(DAY_OF_MONTH)
                week = it
                date.add(DAY_OF_MONTH, 1)
            }
        }
        // Today stays selected: this stub has no touch handling or paging, while the library lets
        // a tap select a day and can move between weeks.
        weekView.selected = weekView.days[today]
        addView(weekView, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    /** Gives each shown day the scheme of the entry under its yyyyMMdd key, or none. */
    fun setSchemeDate(map: Map<String, Calendar>) {
        weekView.days.forEach { it.scheme = map[it.toString()]?.scheme }
        weekView.invalidate()
    }
}
