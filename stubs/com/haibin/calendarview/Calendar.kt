// Stands in for the calendar's day (com.haibin.calendarview.Calendar): a date, its weekday and its scheme,
// the mark a day carries (such as "clocked in").
package com.haibin.calendarview

class Calendar {
    var year = 0
    var month = 0
    var day = 0
    /** 0 is Sunday, 6 Saturday. */
    var week = 0
    var scheme: String? = null

    fun hasScheme() = !scheme.isNullOrEmpty()

    /** yyyyMMdd, the key of CalendarView.setSchemeDate. */
    override fun toString() = "%04d%02d%02d".format(year, month, day)
}
