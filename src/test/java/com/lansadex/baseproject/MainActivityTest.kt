package com.lansadex.baseproject

import com.example.page_bizhi62_bd_0413_shouye.BiZhi62BDShouYeFragment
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

    @Test
    fun afterRecreationTheBarSelectsThePageShown() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        val activity = controller.recreate().get()
        idle()
        val bar = activity.binding.tabBar
        fun page() = activity.supportFragmentManager.findFragmentById(R.id.flContent)!!
        assertEquals(bar.tabCount - 1, bar.selectedTabPosition)
        assertTrue(page() is ToolsFragment)
        bar.getTabAt(0)!!.select()
        idle()
        assertTrue(page() is BiZhi62BDShouYeFragment)
    }
}
