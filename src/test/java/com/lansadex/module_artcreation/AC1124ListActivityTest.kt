package com.lansadex.module_artcreation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.stroke
import com.lansadex.baseproject.waitUntil
import com.lansadex.module_artcreation.databinding.ItemAc1124ListBinding
import com.lansadex.module_artcreation.databinding.ItemAc1124ListTabBinding
import com.module.huahua.ui.TuYaActivity
import com.obrodor.GameNiHuaWoCaiActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AC1124ListActivityTest {

    @Test
    fun drawingsSavedOnBothScreensAreListedInTheirTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 你画我猜: a black stroke, 保存
        main.binding.tabBar.run { (0 until tabCount).map { getTabAt(it)!! }.first { it.text == "你画我猜" }.select() }
        idle()
        main.findViewById<View>(com.obrodor.R.id.ivStart)!!.performClick()
        val game = Robolectric.buildActivity(GameNiHuaWoCaiActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        stroke(game.binding.huaban, 100f)
        game.binding.titleBarRight.performClick()
        idle()
        game.window.decorView.findViewById<View>(com.obrodor.R.id.tvSave)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }

        // 涂鸦 on a green picture, opened with the path the 图片编辑 hub passes: a stroke, 保存
        val png = File(main.cacheDir, "green.png")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        val doodle = Robolectric.buildActivity(TuYaActivity::class.java, Intent().putExtra("path", Uri.fromFile(png).toString())).setup().get()
        idle()
        stroke(doodle.binding.huaban, 100f)
        doodle.binding.titleBar.find("保存")!!.performClick()
        waitUntil { doodle.window.decorView.find("保存成功") != null }

        // 工具 → 绘制记录: each drawing in its tab
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.window.decorView.find("绘制记录")!!.performClick()
        val activity = Robolectric.buildActivity(AC1124ListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val tab = activity.binding.tab
        assertEquals(listOf("绘画", "涂色"), (0 until tab.tabCount).map { ItemAc1124ListTabBinding.bind(tab.getTabAt(it)!!.customView!!).tv.text.toString() })
        val (drawn, doodled) = activity.supportFragmentManager.fragments.filterIsInstance<AC1124ListPagerFragment>().sortedBy { it.tag }.map { page ->
            assertEquals(1, page.binding.rv.adapter!!.itemCount)
            (ItemAc1124ListBinding.bind(page.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView).iv.drawable as BitmapDrawable).bitmap
        }
        assertEquals(game.binding.layoutCanvas.width, drawn.width)
        assertEquals(Color.BLACK, drawn.getPixel(150, 100))
        assertEquals(doodle.binding.imageLayout.width, doodled.width)
        assertEquals(Color.GREEN, doodled.getPixel(150, doodled.height / 2))
    }
}
