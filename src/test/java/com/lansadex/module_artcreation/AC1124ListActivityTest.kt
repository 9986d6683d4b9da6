package com.lansadex.module_artcreation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.ToolsFragment
import com.lansadex.module_artcreation.databinding.ItemAc1124ListTabBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AC1124ListActivityTest {

    @Test
    fun pagesListTheRecordsOfTheirType() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        File(main.filesDir, "ac1124/0").apply { mkdirs() }.let { dir -> repeat(2) { File(dir, "$it.png").createNewFile() } }
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        shadowOf(Looper.getMainLooper()).idle()
        val tools = main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
        tools.binding.llTools.children.first { (it as TextView).text.toString() == "绘制记录" }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(AC1124ListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tab = activity.binding.tab
        assertEquals(listOf("绘画", "涂色"), (0 until tab.tabCount).map { ItemAc1124ListTabBinding.bind(tab.getTabAt(it)!!.customView!!).tv.text.toString() })
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<AC1124ListPagerFragment>().sortedBy { it.tag }
        assertEquals(listOf(2, 0), pages.map { it.binding.rv.adapter!!.itemCount })

        val one = Intent(intent).putStringArrayListExtra("types", arrayListOf("0"))
        assertEquals(View.GONE, Robolectric.buildActivity(AC1124ListActivity::class.java, one).setup().get().binding.lTabBg.visibility)
    }
}
