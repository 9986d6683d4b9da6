/*
 * Inflates the clock-in fragment's calendar, marks today as a scheme date, lays it out 700 px
 * wide, and draws it into a bitmap through a Canvas that records every drawn string. It then
 * checks that the week labels and today's two-digit day were drawn. It also checks that the dot
 * colour appears under today's column and not under the next one.
 */
package com.example.module_artcreation_clockin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import com.example.module_artcreation_clockin.databinding.FragmentAcci1208DaKaBinding
import com.example.module_artcreation_clockin.widget.CustomWeekView
import com.haibin.calendarview.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomWeekViewTest {

    @Test
    fun weekRowShowsLabelsDaysAndSchemeDot() {
        val context = RuntimeEnvironment.getApplication()
        val calendarView = FragmentAcci1208DaKaBinding.inflate(LayoutInflater.from(context)).calendarView
        val today = java.util.Calendar.getInstance()
        // Builds the scheme key as the four-digit year, two-digit month and two-digit day run
        // together.
        val key = "%1\$tY%1\$tm%1\$td".format(today)
        calendarView.setSchemeDate(mapOf(key to Calendar().apply { scheme = "1" }))
        // An exact width of 700 gives seven 100 px columns; the unspecified height lets the view
        // choose its own.
        calendarView.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        calendarView.layout(0, 0, 700, calendarView.measuredHeight)
        assertTrue(calendarView.getChildAt(0) is CustomWeekView)

        val texts = mutableListOf<String>()
        val bitmap = Bitmap.createBitmap(700, calendarView.height, Bitmap.Config.ARGB_8888)
        calendarView.draw(object : Canvas(bitmap) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
                super.drawText(text, x, y, paint)
            }
        })
        assertTrue(texts.containsAll(listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")))
        assertTrue(texts.contains("%02d".format(today.get(DAY_OF_MONTH))))
        // The dot is centred 44dp above the row's bottom, in the middle of its day's column.
        val dotY = bitmap.height - (44 * context.resources.displayMetrics.density).toInt()
        // Gives the centre of a 100 px column: index 2 gives x 250.
        val column = { day: Int -> day * 100 + 50 }
        // DAY_OF_WEEK counts Sunday as 1, so Sunday maps to column 0, matching 周日 as the first
        // label.
        val todayIndex = today.get(DAY_OF_WEEK) - 1
        assertEquals(Color.parseColor("#5EA6FF"), bitmap.getPixel(column(todayIndex), dotY))
        // The % 7 wraps Saturday's neighbour round to Sunday's column.
        assertTrue(bitmap.getPixel(column((todayIndex + 1) % 7), dotY) != Color.parseColor("#5EA6FF"))
    }
}
