package com.example.page_bizhi62_bd_0413_shouye

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.example.module_bizhi62_bd_bizhi.HeHuaWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.WallpaperBase2More2Activity
import com.example.module_bizhi62_bd_bizhi.YanZiWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.ZiRanWallpaperActivity
import com.lansadex.baseproject.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShouYeTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun uri(name: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeText(name) })

    @Test
    fun cardsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { (0 until tabCount).first { getTabAt(it)!!.text == "首页" }.let { getTabAt(it)!!.select() } }
        shadowOf(Looper.getMainLooper()).idle()
        fun tap(text: String) = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as android.widget.TextView).text == text }.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        fun answer(vararg uris: Uri) {
            val data = Intent().setData(uris[0])
            if (uris.size > 1) data.clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, data)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val next = { shadowOf(app).nextStartedActivity ?: shadowOf(main).nextStartedActivity }
        listOf("荷花壁纸" to HeHuaWallpaperActivity::class, "燕子壁纸" to YanZiWallpaperActivity::class,
            "自然风光" to ZiRanWallpaperActivity::class, "小院一景" to WallpaperBase2More2Activity::class).forEach { (card, cls) ->
            tap(card)
            assertEquals(cls.java.name, next().component!!.className)
        }
        tap("拼图")
        answer(uri("a.png"), uri("b.png"))
        next().run {
            assertEquals("com.lansadex.module_kaman.ui.PintuActivity", component!!.className)
            assertEquals(2, Regex("realPath").findAll(getStringExtra("files")!!).count())
        }
        listOf("贴纸" to "TieZhi", "滤镜" to "LvJing").forEach { (card, mode) ->
            tap(card)
            answer(uri("c.png"))
            next().run {
                assertEquals("com.lansadex.module_kaman.ui.edit.ImageEditActivity", component!!.className)
                assertEquals(card, getStringExtra("title"))
                assertEquals(mode, getStringExtra("mode"))
                assertEquals(File(app.cacheDir, "c.png").readText(), File(getStringExtra("path")!!).readText())
            }
        }
        listOf("荷花" to "荷花头像", "宠物" to "宠物_260410", "趣味" to "趣味_260410", "风景" to "风景_260410", "动漫" to "动漫_260410")
            .forEach { (card, type) ->
                tap(card)
                next().run {
                    assertEquals("com.example.module_avatar.Avatar0723ListActivity", component!!.className)
                    assertEquals(card + "头像", getStringExtra("title"))
                    assertEquals(type, getStringExtra("type"))
                }
            }
    }
}
