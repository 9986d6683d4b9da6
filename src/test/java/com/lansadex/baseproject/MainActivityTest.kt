package com.lansadex.baseproject

import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherShowsItsBarAndFirstPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar: TabLayout = activity.binding.tabBar
        val titles = (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() }
        assertTrue(titles.contains("工具"))
        assertEquals(0, bar.selectedTabPosition)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flContent)!!.isVisible)
    }
}
