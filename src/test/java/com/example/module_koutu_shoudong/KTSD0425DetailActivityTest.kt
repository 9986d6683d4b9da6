/*
 * Covers a cut-out screen reached from three tool entries. Each one starts on a 60x60 white
 * picture with a red 20x20 square in the middle. The tests drive it with synthetic touches at the
 * picture centre, mapped through the image matrix, and read its state from ivKouTu's
 * cacheDirImages and imageTapOrigin. Exports are confirmed by waiting for the "已保存到相册" toast and
 * by counting MediaStore insert statements on the shadow resolver. The local find matches only
 * shown TextViews, so hidden views with the same label are never clicked.
 */
package com.example.module_koutu_shoudong

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.ToolsFragment
import com.lansadex.baseproject.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KTSD0425DetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun manualTapsCutOutAndExport() {
        val a = open("手动抠图")
        val b = a.binding
        assertFalse(b.lTab.isShown)
        assertEquals("保存操作", b.tvEvent.text)
        tapCentre(a)
        b.tvEvent.performClick()
        // One tap followed by "保存操作" leaves two cached images, the original plus one result.
        assertEquals(2, b.ivKouTu.cacheDirImages.size)
        // A transparent corner and a red centre show that the white area was cut away and the
        // square was kept.
        shown(a).run { assertTrue(Color.alpha(getPixel(0, 0)) == 0 && getPixel(width / 2, height / 2) == Color.RED) }
        tapCentre(a)
        a.click("导出")
        a.click("取消")
        // Cancelling the export dialog keeps the new tap pending.
        assertEquals(1, b.ivKouTu.imageTapOrigin.size)
        a.click("导出")
        a.click("保存")
        // Choosing "保存" in the dialog commits the pending tap as a third cached image before
        // exporting.
        assertEquals(3, b.ivKouTu.cacheDirImages.size)
        waitFor("已保存到相册")
        tapCentre(a)
        // Clears the earlier toast with the same text, so waitFor cannot match a stale one.
        ShadowToast.reset()
        a.click("导出")
        a.click("不保存")
        // Choosing "不保存" drops the pending tap without caching a new image, but the export still
        // runs.
        assertTrue(b.ivKouTu.imageTapOrigin.isEmpty())
        assertEquals(3, b.ivKouTu.cacheDirImages.size)
        waitFor("已保存到相册")
        // Two exports mean exactly two inserts into the external images table.
        assertEquals(2, shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun oneTapCutsOutThroughTheServiceAndExports() {
        // The server is started before the screen opens, because the one-tap cut-out depends on
        // it.
        StandInServer.start()
        val a = open("一键抠图")
        assertFalse(a.binding.lTab.isShown)
        assertEquals("点击开始一键抠图", a.binding.tvEvent.text)
        a.binding.tvEvent.performClick()
        // Polls up to 200 times at 50 ms each until the service result arrives as the second
        // cached image.
        repeat(200) { if (a.binding.ivKouTu.cacheDirImages.size < 2) { idle(); Thread.sleep(50) } }
        shown(a).run { assertTrue(Color.alpha(getPixel(0, 0)) == 0 && getPixel(width / 2, height / 2) == Color.RED) }
        a.click("导出")
        waitFor("已保存到相册")
    }

    @Test
    fun switchingWithUnsavedTapsAsksFirst() {
        val a = open("手动/一键抠图")
        val b = a.binding
        // The combined entry shows both mode tabs, with the manual tab selected first.
        assertTrue(b.lTab.isShown && b.tvShouDong.isSelected && !b.tvZiDong.isSelected)
        tapCentre(a)
        b.tvZiDong.performClick()
        idle()
        // Switching tabs with an unsaved tap raises a prompt. Answering "保存" commits the tap,
        // which makes two cached images, and then completes the switch.
        a.click("保存")
        assertEquals(2, b.ivKouTu.cacheDirImages.size)
        assertTrue(b.tvZiDong.isSelected && !b.tvShouDong.isSelected)
        assertEquals("点击开始一键抠图", b.tvEvent.text)
        b.tvShouDong.performClick()
        assertTrue(b.tvShouDong.isSelected)
        assertEquals("保存操作", b.tvEvent.text)
    }

    /** 工具 → [entry], then the picker returns a white picture with a red square in its middle. */
    private fun open(entry: String): KTSD0425DetailActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single().binding.llTools.find(entry)!!.performClick()
        val png = File(main.cacheDir, "pick.png")
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 20 until 40) for (y in 20 until 40) setPixel(x, y, Color.RED)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val next = shadowOf(app).nextStartedActivity
        // Idles after setup so that loading of the picked picture settles before the test acts.
        return Robolectric.buildActivity(KTSD0425DetailActivity::class.java, next).setup().get().also { idle() }
    }

    private fun tapCentre(a: KTSD0425DetailActivity) {
        val iv = a.binding.ivKouTu
        // Maps the bitmap centre (30,30) through imageMatrix into view coordinates, so the touch
        // hits the red square however the image is scaled.
        val p = floatArrayOf(30f, 30f).also { iv.imageMatrix.mapPoints(it) }
        // Only an ACTION_UP is dispatched, and the tests rely on that alone to register a tap.
        iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0))
    }

    private fun shown(a: KTSD0425DetailActivity) = (a.binding.ivKouTu.drawable as BitmapDrawable).bitmap

    private fun Activity.click(text: String) {
        window.decorView.find(text)!!.performClick()
        idle()
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the label
     * exactly, or null.
     */
    private fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text && isShown) this
        else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(text) }

    /**
     * Checks up to 200 times at 50 ms each and fails with the toast text if it never appears.
     */
    private fun waitFor(toast: String) {
        repeat(200) {
            idle()
            if (ShadowToast.getTextOfLatestToast() == toast) return
            Thread.sleep(50)
        }
        error("no toast $toast")
    }
}
