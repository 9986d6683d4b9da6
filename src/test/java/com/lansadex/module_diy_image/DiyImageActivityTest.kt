package com.lansadex.module_diy_image

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.core.view.drawToBitmap
import com.example.module_resource_tiezhi.model.Sticker260323Database
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.pixels
import com.lansadex.baseproject.waitUntil
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.widget.sticker.TextSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.ByteArrayOutputStream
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
        (a.binding.rv.find("1:1")!!.parent as View).performClick()
        a.binding.lEventCaijianOk.performClick()
        idle()
        picture(a).run { assertEquals(width.toFloat(), height.toFloat(), 2f) }
        // 圆, then 原图: the whole picture is kept, its corners too
        a.binding.tvCaijian.performClick()
        a.binding.rv.scrollToPosition(9)
        idle()
        (a.binding.rv.find("圆")!!.parent as View).performClick()
        a.binding.rv.scrollToPosition(0)
        idle()
        (a.binding.rv.find("原图")!!.parent as View).performClick()
        a.binding.lEventCaijianOk.performClick()
        idle()
        picture(a).run { val s = minOf(width, height); assertEquals(255, Color.alpha(getPixel((width - s) / 2 + 2, (height - s) / 2 + 2))) }
        a.binding.tvCaijian.performClick()
        a.binding.rv.scrollToPosition(9)
        idle()
        (a.binding.rv.find("圆")!!.parent as View).performClick()
        a.binding.lEventCaijianOk.performClick()
        idle()
        assertEquals(0, Color.alpha(picture(a).getPixel(0, 0)))
        a.binding.tvCaijian.performClick()
        a.binding.rv.scrollToPosition(0)
        idle()
        (a.binding.rv.find("原图")!!.parent as View).performClick()
        assertTrue(a.binding.ivNor.isShown)
    }

    @Test
    fun tieZhiPagesByTwelveAndAddsStickers() {
        val none = open(false)
        none.binding.tvTieZhi.performClick()
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast())
        val local = open(true)
        local.binding.tvTieZhi.performClick()
        idle()
        assertEquals(8, local.binding.rvTieZhi.adapter!!.itemCount)
        local.binding.rvTieZhi.getChildAt(0).performClick()
        waitUntil { local.binding.stickerView.stickers.size == 1 }
        // the server's list doubled to 16 for paging
        val db = Sticker260323Database.instance.openHelper.writableDatabase
        db.execSQL("INSERT INTO sticker_260323 SELECT idx + 100, img, classify, filter FROM sticker_260323")
        AppConfigInfo.RESOURCE_MODE = 0
        try {
            val a = open(true)
            a.binding.tvTieZhi.performClick()
            waitUntil { a.binding.rvTieZhi.adapter!!.itemCount == 12 }
            a.binding.refreshLayout.autoLoadMore()
            waitUntil { a.binding.rvTieZhi.adapter!!.itemCount == 16 }
            a.binding.rvTieZhi.getChildAt(0).performClick()
            waitUntil { a.binding.stickerView.stickers.size == 1 }
        } finally {
            AppConfigInfo.RESOURCE_MODE = 1
            db.execSQL("DELETE FROM sticker_260323 WHERE idx > 100")
        }
    }

    @Test
    fun wenZiAddsTextInTheChosenFontColourAndOpacity() {
        val a = open(true)
        a.binding.tvWenZi.performClick()
        idle()
        a.binding.rvTextColor.scrollToPosition(0)
        idle()
        a.binding.rvTextColor.getChildAt(0).performClick()
        idle()
        val wheel = a.findViewById<View>(R.id.colorPicker)!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, wheel.width / 2f, wheel.height.toFloat(), 0))
        }
        a.findViewById<View>(R.id.sbOk)!!.performClick()
        idle()
        val green = Color.HSVToColor(floatArrayOf(90f, 1f, 1f))
        val swatch = a.binding.rvTextColor.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.l_color)!!.background
        assertEquals(green, (swatch as ColorDrawable).color)
        a.binding.rvTextTypeface.getChildAt(2).performClick()
        a.binding.seekBarTextAlpha.progress = 50
        a.binding.tvText.setText("Hi")
        a.binding.lEventWenZiOk.performClick()
        idle()
        val sticker = a.binding.stickerView.stickers.single() as TextSticker
        val font = Typeface.createFromAsset(a.assets, "联想小新黑体.ttf")
        assertEquals(TextSticker(a).setText("Hi").setTypeface(font).resizeText().width, sticker.width, 0f)
        // half the green over the red photo
        assertTrue(pixels(a.binding.layoutMain.drawToBitmap()).any { near(it, Color.rgb(191, 127, 0)) })
    }

    @Test
    fun shouHuiDrawsStrokesOnThePicture() {
        val a = open(true)
        a.binding.tvShouHui.performClick()
        idle()
        a.binding.rvPenColor.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        a.binding.seekBarPenSize.progress = 40
        drag(a.binding.huaBan)
        assertTrue(pixels(a.binding.layoutMain.drawToBitmap()).contains(Color.parseColor("#7FC531")))
        a.binding.tvDrawXiangPi.performClick()
        assertEquals(View.INVISIBLE, a.binding.lEventExtensionPen.visibility)
        drag(a.binding.huaBan)
        assertFalse(pixels(a.binding.layoutMain.drawToBitmap()).contains(Color.parseColor("#7FC531")))
    }

    @Test
    fun saveWritesThePictureWithItsStickerAndDrawing() {
        val a = open(true)
        a.binding.tvShouHui.performClick()
        idle()
        a.binding.rvPenColor.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        drag(a.binding.huaBan)
        a.binding.lEventShouHuiOk.performClick()
        a.binding.tvTieZhi.performClick()
        idle()
        a.binding.rvTieZhi.getChildAt(0).performClick()
        waitUntil { a.binding.stickerView.stickers.size == 1 }
        var closed = false
        val out = object : ByteArrayOutputStream() { override fun close() { closed = true } }
        // the gallery's row ids go on across tests in one run: any id writes to out
        (1..200).forEach { shadowOf(a.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.toLong()), out) }
        a.binding.titleBar.find("保存")!!.performClick()
        waitUntil { closed }
        val shot = pixels(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()))
        assertTrue(shot.contains(Color.RED))
        assertTrue(shot.contains(Color.parseColor("#7FC531")))
        assertTrue(shot.contains(Color.parseColor("#E53935")))
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功,可前往相册查看" }
    }

    /** Through the launcher's 工具 entry, then the picker of the editor's prompt. */
    private fun open(pick: Boolean): DiyImageActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.window.decorView.find("DIY图片")!!.performClick()
        val a = Robolectric.buildActivity(DiyImageActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        idle()
        if (pick) {
            a.binding.tvPickImage.performClick()
            val req = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
            idle()
        }
        return a
    }

    private fun picture(a: DiyImageActivity) = (a.binding.ivNor.drawable as BitmapDrawable).bitmap

    private fun photo() = File(app.cacheDir, "diy.png").apply {
        val bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun near(c: Int, to: Int) = listOf(Color::red, Color::green, Color::blue).all { f -> Math.abs(f(c) - f(to)) <= 3 }

    private fun drag(v: View) {
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f).forEach { (act, x) ->
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, x, 0))
        }
        idle()
    }
}
