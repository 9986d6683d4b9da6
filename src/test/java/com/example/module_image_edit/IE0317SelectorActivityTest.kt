/*
 * Walks from the main screen's last tab into the image-edit hub and checks where each card sends
 * the picked picture. The nested pick helper taps a card, answers the picker that the hub started
 * with a RESULT_OK intent carrying one or two URIs, and then reads the next activity recorded on
 * the application. Four cards open one editor class that is told apart by its "mode" extra and
 * gets a copied file path. Three cards open separate activities with the URI string itself, and
 * the puzzle card gets a "files" extra listing both pictures.
 */
package com.example.module_image_edit

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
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
class IE0317SelectorActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes the file's own name as its contents, so a later read through a copied path proves
     * which picture arrived.
     */
    private fun uri(name: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeText(name) })

    /**
     * Matches the text exactly and clicks the label's parent, because the cards take the click on
     * the container. It then idles so that the started activity is recorded.
     */
    private fun tap(a: Activity, text: String) = ArrayList<View>().also { a.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .first { (it as android.widget.TextView).text == text }.let { it.parent as View }.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun hubOpensEachEditorWithThePickedPicture() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        shadowOf(Looper.getMainLooper()).idle()
        ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "图片编辑", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        // Robolectric does not launch started activities itself, so the intent recorded on the
        // main activity is fed into a new hub.
        val hub = Robolectric.buildActivity(IE0317SelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Exactly one view in the title bar must carry the title text that was passed along.
        assertEquals(1, ArrayList<View>().also { hub.binding.titleBar.findViewsWithText(it, "图片编辑", View.FIND_VIEWS_WITH_TEXT) }.size)
        fun pick(card: String, vararg uris: Uri): Intent {
            tap(hub, card)
            val data = Intent().setData(uris[0])
            // With two pictures the URIs also go into ClipData, the form a multi-select picker
            // returns; setData still holds the first one.
            if (uris.size > 1) data.clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
            shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivity, Activity.RESULT_OK, data)
            shadowOf(Looper.getMainLooper()).idle()
            // Every launch from the hub must carry the card's label as its "title" extra.
            return shadowOf(app).nextStartedActivity.also { assertEquals(card, it.getStringExtra("title")) }
        }
        val p = uri("p.png")
        listOf("抠图" to "KouTu", "滤镜" to "LvJing", "贴纸" to "TieZhi", "文字" to "WenZi").forEach { (card, mode) ->
            pick(card, p).run {
                assertEquals("com.lansadex.module_kaman.ui.edit.ImageEditActivity", component!!.className)
                assertEquals(mode, getStringExtra("mode"))
                // The file at "path" contains "p.png", so the editor receives a readable copy
                // whose contents match the picked file.
                assertEquals("p.png", File(getStringExtra("path")!!).readText())
            }
        }
        listOf("裁剪" to "com.lansadex.module_kaman.ui.CropActivity", "旋转" to "com.example.module_image_rotating.TuPianXuanZhuanActivity",
            "涂鸦" to "com.module.huahua.ui.TuYaActivity").forEach { (card, cls) ->
            pick(card, p).run {
                assertEquals(cls, component!!.className)
                // These activities receive the URI string unchanged, not a copied path.
                assertEquals(p.toString(), getStringExtra("path"))
            }
        }
        pick("拼图", p, uri("q.png")).run {
            assertEquals("com.lansadex.module_kaman.ui.PintuActivity", component!!.className)
            // Counts occurrences of "realPath" in the "files" string and expects one for each
            // picked picture, which is two here.
            assertEquals(2, Regex("realPath").findAll(getStringExtra("files")!!).count())
        }
    }
}
