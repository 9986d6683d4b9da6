// Stands in for the calendar's container (com.haibin.calendarview.CalendarLayout): it stacks the calendar and
// what follows it; with the week-only calendar there is nothing to expand or fold.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CalendarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
