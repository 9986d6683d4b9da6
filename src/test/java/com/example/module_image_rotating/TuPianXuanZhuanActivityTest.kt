/*
 * Opens the rotate screen through the tools tab and the image-edit hub with a 40x20 white picture
 * whose 20x10 top-left quarter is red. Each transform is then checked by where the red pixels land
 * in the shown bitmap: turns swap width and height, and flips keep the size but mirror the block.
 * Saving is refused with a toast until something has been edited; after that it writes a PNG to
 * the MediaStore stream registered on the shadow content resolver. Opened without an intent, the
 * screen shows a prompt, and its exit button finishes it.
 */
package com.example.module_image_rotating

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.ToolsFragment
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * NATIVE graphics mode gives real pixel data, so getPixel, compress and decode reflect what was
 * actually drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TuPianXuanZhuanActivityTest {

    /** 工具 → 图片编辑 → 旋转, then the picker returns a 40x20 picture, red in its top-left quarter. */
    private fun open(): TuPianXuanZhuanActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single().binding.llTools.find("图片编辑")!!.performClick()
        val hub = Robolectric.buildActivity(com.example.module_image_edit.IE0317SelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        (hub.window.decorView.find("旋转")!!.parent as View).performClick()
        val png = File(main.cacheDir, "pick.png")
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 0 until 20) for (y in 0 until 10) setPixel(x, y, Color.RED)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // After the hub handles the picked file, the rotate screen's intent is read from the
        // application's started activities.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(TuPianXuanZhuanActivity::class.java, next).setup().get()
    }

    private fun TuPianXuanZhuanActivity.shown() = (binding.iv.drawable as BitmapDrawable).bitmap

    private fun Bitmap.redAt(x: Int, y: Int) = getPixel(x, y) == Color.RED

    @Test
    fun turnsFlipsAndSavesThePickedPicture() {
        val a = open()
        val b = a.binding
        val save = b.titleBar.find("保存")!!
        // Before any edit the picture is 40 wide, and (10,5) lies inside the red quarter (x 0..19,
        // y 0..9).
        assertTrue(a.shown().run { width == 40 && redAt(10, 5) })
        save.performClick()
        assertEquals("请编辑图片后保存", ShadowToast.getTextOfLatestToast())

        b.tvYouZhuan.performClick()
        // A right turn maps (x,y) to (19-y, x). The red block moves to x 10..19, y 0..19 of a
        // 20x40 image, so (15,10) is red and (5,10) is white.
        assertTrue(a.shown().run { width == 20 && redAt(15, 10) && !redAt(5, 10) })
        b.tvZuoZhuan.performClick()
        // A left turn undoes the right turn and restores the original layout.
        assertTrue(a.shown().run { width == 40 && redAt(10, 5) })
        b.tvShangXia.performClick()
        // A vertical flip moves the red block to rows 10..19, so (10,15) turns red and (10,5)
        // turns white.
        assertTrue(a.shown().run { redAt(10, 15) && !redAt(10, 5) })
        // The second vertical flip restores the picture, so the following horizontal flip alone
        // moves red to x 20..39, which puts red at (30,5).
        b.tvShangXia.performClick()
        b.tvShuiPing.performClick()
        assertTrue(a.shown().run { redAt(30, 5) && !redAt(10, 5) })

        val out = ByteArrayOutputStream()
        // The save's insert is expected to receive MediaStore image id 1, so the PNG bytes are
        // captured in out.
        shadowOf(a.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        save.performClick()
        // The save finishes asynchronously, so this polls up to 100 times with 20 ms sleeps and
        // idles the looper until the success prompt appears.
        repeat(100) { if (a.window.decorView.find("保存成功") == null) Thread.sleep(20).also { idle() } }
        assertTrue(a.window.decorView.find("保存成功") != null)
        // The saved file keeps the last state: 40 wide, with the red block mirrored to the right.
        assertTrue(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()).run { width == 40 && redAt(30, 5) })

        // Built without an intent, so no picture is loaded.
        val empty = Robolectric.buildActivity(TuPianXuanZhuanActivity::class.java).setup().get()
        idle()
        val root = empty.window.decorView
        assertTrue(root.find("选择") != null)
        root.find("退出")!!.performClick()
        assertTrue(empty.isFinishing)
    }
}
