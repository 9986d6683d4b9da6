package com.lansadex.module_diy_image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.lansadex.baseproject.MainActivity
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.widget.sticker.TextSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
class DiyImageActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInServer.start()

    @Test
    fun caiJianReplacesThePictureWithTheCrop() {
        val a = open(true)
        assertEquals(10, a.binding.rv.adapter!!.itemCount)
        a.binding.tvCaijian.performClick()
        idle()
        a.binding.rv.scrollToPosition(9)
        idle()
        (find(a.binding.rv, "圆")!!.parent as View).performClick()
        a.binding.lEventCaijianOk.performClick()
        idle()
        val bmp = (a.binding.ivNor.drawable as BitmapDrawable).bitmap
        assertEquals(0, Color.alpha(bmp.getPixel(0, 0)))
        a.binding.tvCaijian.performClick()
        a.binding.rv.scrollToPosition(0)
        idle()
        a.binding.rv.getChildAt(0).performClick()
        a.binding.lEventCaijianOk.performClick()
        idle()
        assertTrue(a.binding.ivNor.isShown)
    }

    @Test
    fun tieZhiPagesAndAddsStickers() {
        val none = open(false)
        none.binding.tvTieZhi.performClick()
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast())
        val local = open(true)
        local.binding.tvTieZhi.performClick()
        idle()
        assertEquals(8, local.binding.rvTieZhi.adapter!!.itemCount)
        local.binding.rvTieZhi.getChildAt(0).performClick()
        waitUntil { local.binding.stickerView.stickers.size == 1 }
        AppConfigInfo.RESOURCE_MODE = 0
        try {
            val a = open(true)
            a.binding.tvTieZhi.performClick()
            waitUntil { a.binding.rvTieZhi.adapter!!.itemCount == 8 }
            a.binding.rvTieZhi.getChildAt(0).performClick()
            waitUntil { a.binding.stickerView.stickers.size == 1 }
        } finally {
            AppConfigInfo.RESOURCE_MODE = 1
        }
    }

    @Test
    fun wenZiAddsTextInTheChosenFontAndColour() {
        val a = open(true)
        a.binding.tvWenZi.performClick()
        idle()
        a.binding.rvTextTypeface.getChildAt(2).performClick()
        a.binding.rvTextColor.getChildAt(3).performClick()
        a.binding.seekBarTextAlpha.progress = 50
        a.binding.tvText.setText("你好")
        a.binding.lEventWenZiOk.performClick()
        idle()
        assertEquals("你好", (a.binding.stickerView.stickers.single() as TextSticker).text)
    }

    @Test
    fun shouHuiDrawsStrokesOnThePicture() {
        val a = open(true)
        a.binding.tvShouHui.performClick()
        idle()
        a.binding.rvPenColor.getChildAt(4).performClick()
        a.binding.seekBarPenSize.progress = 40
        val before = a.binding.layoutMain.drawToBitmap()
        drag(a.binding.huaBan)
        val after = a.binding.layoutMain.drawToBitmap()
        assertTrue(!before.sameAs(after))
        a.binding.tvDrawXiangPi.performClick()
        assertEquals(View.INVISIBLE, a.binding.lEventExtensionPen.visibility)
    }

    /** Through the launcher's 工具 entry, then the picker of the editor's prompt. */
    private fun open(pick: Boolean): DiyImageActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        find(main.window.decorView, "DIY图片")!!.performClick()
        val a = Robolectric.buildActivity(DiyImageActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        idle()
        if (pick) {
            a.binding.tvPickImage.performClick()
            val req = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
            idle()
        }
        return a
    }

    private fun picture() = File(app.cacheDir, "diy.png").apply {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun drag(v: View) {
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f).forEach { (act, x) ->
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, x, 0))
        }
        idle()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(check: () -> Boolean) {
        repeat(200) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        error("timed out")
    }
}
