/*
 * Draws one day cell of a week-style calendar: a weekday label on top, a zero-padded day number
 * below it, and a small dot when the day has a scheme. It positions all three upward from the
 * cell's bottom edge by fixed dp offsets, so item height decides how much space sits above them.
 * The paints are built once and shared by every call. isSelected and context do not affect what is
 * drawn.
 */
package com.example.module_artcreation_clockin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.lansadex.lib_base.recycler.getDp
import com.lansadex.lib_base.recycler.getSp
import com.haibin.calendarview.Calendar

object CustomCalendarViewAppearance {
    private val cTextPaint      = Paint().apply {
        isAntiAlias     = true
        isFakeBoldText  = true
        textSize        = 14f.getSp()
        textAlign       = Paint.Align.CENTER
        color           = Color.parseColor("#333333")
    }
 private val cWeekdayTextPaint = Paint().apply { // 用于绘制上方的星期几文字
        isAntiAlias     = true
        isFakeBoldText  = false
        textSize        = 10f.getSp()
        textAlign       = Paint.Align.CENTER
        color           = Color.parseColor("#999999") // 可以考虑使用不同的颜色
    }
    private val cEventPaint     = Paint().apply {
        isAntiAlias     = true
        color           = Color.parseColor("#5EA6FF")
    }

/**
 * Indexed by calendar.week, so index 0 must be Sunday, matching the week field's 0–6 range.
 */
private val weekText = listOf("周日", "周一", "周二","周三","周四","周五","周六")
    /**
     * @param canvas 画布
     * @param calendar 日历日期
     * @param x 日历Item左边
     * @param y top坐标
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否选中
     * @param itemWidth Item宽度
     * @param itemHeight Item高度
     * @param context
     */
    fun draw(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean, itemWidth: Int, itemHeight: Int, context: Context) {
        // Shifts x from the cell's left edge to its centre, because all the paints use CENTER
        // alignment.
        val x = x + itemWidth.toFloat() / 2
        // Pads to two digits, so day 5 is drawn as "05".
        val day=String.format("%02d",calendar.day)
        val dayBounds = Rect()
        cTextPaint.getTextBounds(day, 0, day.length, dayBounds)


        val weekdayBounds = Rect()
        // Every label is two characters, so measuring the first one gives the height used for all
        // of them.
        cWeekdayTextPaint.getTextBounds(weekText.first(), 0, weekText.first().length, weekdayBounds)


        // h is the cell's bottom edge; the y values below subtract fixed dp from it rather than
        // adding to y.
        val h=y+itemHeight.toFloat()
        // Subtracting half the text height lowers the baseline, which roughly centres the glyphs
        // about 51dp above the bottom.
        val dayTextY = h - 51f.getDp() - dayBounds.height() / 2 // 调整基准线
        val weekdayTextY = h - 83f.getDp() - weekdayBounds.height() / 2 // 调整位置

        // The dot centre sits 44dp above the bottom, below the day number.
        val dotY = h- 42f.getDp()-2f.getDp()
        if (hasScheme){
            // A 4dp square with a 2dp corner radius draws as a filled circle of 4dp diameter.
            canvas.drawRoundRect(x-2f.getDp(),dotY-2f.getDp(),x+2f.getDp(),dotY+2f.getDp(),2f.getDp(),2f.getDp(),cEventPaint)
        }

        // 绘制中间的日期数字
        canvas.drawText(day, x, dayTextY, cTextPaint)

        // 绘制上方的星期几汉字
        canvas.drawText(weekText[calendar.week], x, weekdayTextY, cWeekdayTextPaint)


    }
}
