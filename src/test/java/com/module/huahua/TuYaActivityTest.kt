package com.module.huahua

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.view.drawToBitmap
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.stroke
import com.lansadex.baseproject.ToolsFragment
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.module.huahua.databinding.ItemTuYaTabBinding
import com.module.huahua.ui.TuYaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class TuYaActivityTest {

    /** The system picker returns a plain picture of [color]. */
    private fun pick(activity: Activity, color: Int) {
        val png = File(activity.cacheDir, "$color.png")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        idle()
    }

    private fun TuYaActivity.stroke(y: Float) = stroke(binding.huaban, y)

    private fun TuYaActivity.pixel(y: Int) = binding.imageLayout.drawToBitmap().getPixel(150, y)

    private fun TuYaActivity.tab(i: Int) = binding.tab.findViewHolderForAdapterPosition(i)!!.itemView.performClick().also { idle() }

    @Test
    fun drawsOnThePickedPictureAndSaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single().binding.llTools.find("图片编辑")!!.performClick()
        val hub = Robolectric.buildActivity(com.example.module_image_edit.IE0317SelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        (hub.window.decorView.find("涂鸦")!!.parent as View).performClick()
        pick(hub, Color.GREEN)
        val a = Robolectric.buildActivity(TuYaActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        val b = a.binding
        val mid = b.imageLayout.height / 2
        assertEquals(Color.GREEN, a.pixel(mid))
        fun tabs() = (0..2).map { ItemTuYaTabBinding.bind(b.tab.findViewHolderForAdapterPosition(it)!!.itemView).tvTab }
        assertEquals(listOf("画笔", "颜色", "橡皮"), tabs().map { it.text.toString() })
        assertTrue(tabs()[0].isSelected && b.clSize.isShown && !b.rvColors.isShown && !b.ivUndo.isSelected && !b.ivRedo.isSelected)

        b.seekBarPenSize.progress = 30
        assertEquals("30", b.tvSize.text.toString())
        a.tab(1)
        assertTrue(tabs()[1].isSelected && b.rvColors.isShown && !b.clSize.isShown)
        b.rvColors.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        a.stroke(mid - 100f)
        assertEquals(0xFFE53935.toInt(), a.pixel(mid - 88))
        assertTrue(b.ivUndo.isSelected && !b.ivRedo.isSelected)
        b.ivUndo.performClick()
        assertEquals(Color.GREEN, a.pixel(mid - 100))
        assertTrue(!b.ivUndo.isSelected && b.ivRedo.isSelected)
        b.ivRedo.performClick()
        assertEquals(0xFFE53935.toInt(), a.pixel(mid - 100))

        a.tab(2)
        assertEquals("橡皮大小:", b.tvSizeTitle.text.toString())
        a.stroke(mid - 100f)
        assertEquals(Color.GREEN, a.pixel(mid - 100))
        a.tab(1)
        b.rvColors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        a.window.decorView.findViewById<View>(R.id.sbCancel)!!.performClick()
        a.stroke(mid + 100f)

        val out = ByteArrayOutputStream()
        shadowOf(a.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        b.titleBar.find("保存")!!.performClick()
        repeat(100) { if (a.window.decorView.find("保存成功") == null) Thread.sleep(20).also { idle() } }
        assertNotNull(a.window.decorView.find("保存成功"))
        BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()).run {
            assertEquals(b.imageLayout.width, width)
            assertEquals(Color.GREEN, getPixel(150, mid))
            assertEquals(0xFFE53935.toInt(), getPixel(150, mid + 100))
        }

        b.btnRePicker.performClick()
        pick(a, Color.BLUE)
        assertEquals(Color.BLUE, a.pixel(mid))
    }
}
