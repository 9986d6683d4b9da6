/*
 * Drives the animal-guess screen under Robolectric and reads its state only from the row views
 * under binding.rv and the tv text inside each row. answer() works out the current question by
 * matching the set of shown texts against each entry's option list in DWCResourceUtils.data, so it
 * assumes no two entries share the same options. Every tap clicks and then drains the main looper,
 * so posted UI updates land before the assertions read them.
 */
package com.example.module_dongwu_cai

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import com.example.module_dongwu_cai.databinding.ItemDwc0326CaiDongWuBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DWC0326CaiDongWuActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up activity
     * carrying the "title" extra.
     */
    private val a = Robolectric.buildActivity(DWC0326CaiDongWuActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DWC0326CaiDongWuActivity::class.java).putExtra("title", "猜动物")).setup().get()

    private fun rows() = (0 until a.binding.rv.childCount).map { ItemDwc0326CaiDongWuBinding.bind(a.binding.rv.getChildAt(it)).tv }

    /**
     * Compares as sets, so row order does not matter, and returns the first element of the
     * matching pair, which the tests treat as the right option.
     */
    private fun answer() = DWCResourceUtils.data.first { it.second.toSet() == rows().map { t -> t.text.toString() }.toSet() }.first

    private fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Maps each row's text to the solid colour of its GradientDrawable background; this fails with
     * a cast or null error if a row has no such colour.
     */
    private fun colors() = rows().associate { it.text.toString() to (it.background as GradientDrawable).color!!.defaultColor }

    @Test
    fun firstTapMarksTheAnswerAndRevealsThePicture() {
        assertEquals(Color.BLACK, a.binding.iv.imageTintList!!.defaultColor)
        assertEquals(View.GONE, a.binding.tvNext.visibility)
        val right = answer()
        val wrong = rows().first { it.text != right }.text.toString()
        // The wrong row is tapped before the right one, and the checks below show that only the
        // first tap counts: the right row keeps the neutral colour and the bar reports a wrong
        // answer.
        tap(rows().first { it.text == wrong }.parent as View)
        tap(rows().first { it.text == right }.parent as View)
        assertEquals(Color.parseColor("#FBEDED"), colors()[wrong])
        assertEquals(Color.parseColor("#F8F8F8"), colors()[right])
        assertNull(a.binding.iv.imageTintList)
        assertEquals("很遗憾答错了，点击进入下一题", a.binding.tvNext.text)
        tap(a.binding.tvNext)
        val next = answer()
        tap(rows().first { it.text == next }.parent as View)
        assertEquals(Color.parseColor("#E6F6EC"), colors()[next])
        assertEquals("恭喜你答对了，点击进入下一题", a.binding.tvNext.text)
    }

    @Test
    fun barOpensNextQuestionAndReshufflesAfterTheLast() {
        // Runs two full passes of data.size questions. Each question records its answer, taps row
        // 0 whether it is right or not, then advances with the bar, which must hide again.
        val rounds = List(2) {
            List(DWCResourceUtils.data.size) {
                answer().also {
                    tap(rows()[0].parent as View)
                    tap(a.binding.tvNext)
                    assertEquals(View.GONE, a.binding.tvNext.visibility)
                }
            }
        }
        // Each pass must cover every answer exactly once, and the two pass orders must differ,
        // which shows a reshuffle after the last question.
        rounds.forEach { assertEquals(DWCResourceUtils.data.map { it.first }.toSet(), it.toSet()) }
        assertNotEquals(rounds[0], rounds[1])
    }
}
