package com.example.page_hhxl2_0429_faxian

import android.os.Looper
import com.example.module_puzzle.Puzzle0821ImageActivity
import com.example.page_hhxl2_0429_faxian.databinding.ItemHhxl10425PuzzleListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HHXL10425PuzzleListActivityTest {

    @Test
    fun tapOnAPictureOpensThePuzzleWithIt() {
        val activity = Robolectric.buildActivity(HHXL10425PuzzleListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rv = activity.binding.rv
        assertEquals(4, rv.childCount)
        (0 until 4).forEach { assertNotNull(ItemHhxl10425PuzzleListBinding.bind(rv.getChildAt(it)).iv.drawable) }
        rv.getChildAt(2).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Puzzle0821ImageActivity::class.java.name, next.component!!.className)
        assertEquals(R.mipmap.hhxl1_0425_pic_pintu_3, next.getIntExtra("resId", 0))
        assertEquals(1, next.getIntExtra("style", 0))
    }
}
