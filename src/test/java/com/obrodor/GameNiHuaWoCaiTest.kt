package com.obrodor

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.core.view.drawToBitmap
import com.google.gson.Gson
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.stroke
import com.lansadex.lib_base.utils.LoadAssetUtils
import com.obrodor.data.CaiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class GameNiHuaWoCaiTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The launcher's 你画我猜 page, then its start button. */
    private fun game(): GameNiHuaWoCaiActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { (0 until tabCount).map { getTabAt(it)!! }.first { it.text == "你画我猜" }.select() }
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.ivStart)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(GameNiHuaWoCaiActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun GameNiHuaWoCaiActivity.dialogView(id: Int): View? = window.decorView.findViewById(id)

    private fun GameNiHuaWoCaiActivity.stroke(y: Float) = stroke(binding.huaban, y)

    private fun GameNiHuaWoCaiActivity.pixel(y: Int) = binding.layoutCanvas.drawToBitmap().getPixel(150, y)

    @Test
    fun showsTermWithTipChangesAndHidesIt() {
        val b = game().binding
        val data = Gson().fromJson(LoadAssetUtils.loadJSONFromAsset("cai.json"), Array<CaiData>::class.java)
        fun shown() = data.single { it.term == b.tvQuestion.text.toString() }
            .also { assertEquals(it.category + "：" + it.length, b.tvQuestionTip.text.toString()) }
        val first = shown()
        generateSequence { b.tvChange.performClick(); shown() }.take(50).first { it != first }
        val term = b.tvQuestion.text.toString()
        b.tvHide.performClick()
        assertEquals("*".repeat(term.length), b.tvQuestion.text.toString())
        b.tvHide.performClick()
        assertEquals(term, b.tvQuestion.text.toString())
    }

    @Test
    fun penSizeColourEraserAndColourWheelDraw() {
        val a = game()
        val b = a.binding
        b.ivHuaBi.performClick()
        assertTrue(b.ivHuaBi.isSelected && b.clSize.isShown && b.tvSizeTitle.text == "画笔大小:")
        b.seekBarPenSize.progress = 30
        assertEquals("30", b.tvSize.text.toString())
        a.stroke(60f)
        assertEquals(Color.BLACK, a.pixel(72))

        b.ivYanSe.performClick()
        idle()
        b.rvColors.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.sbColor)!!.performClick()
        a.stroke(120f)
        assertEquals(0xFFC53131.toInt(), a.pixel(120))

        b.ivXiangPi.performClick()
        a.stroke(60f)
        assertEquals(Color.WHITE, a.pixel(60))

        b.ivYanSe.performClick()
        idle()
        b.rvColors.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivColor)!!.performClick()
        idle()
        val wheel = a.dialogView(R.id.colorPicker)!!
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, it, wheel.width * 0.8f, wheel.height * 0.3f, 0))
        }
        val picked = ((wheel.parent as View).findViewById<View>(R.id.sbColor)!!.background as GradientDrawable).color!!.defaultColor
        assertNotEquals(Color.BLACK, picked)
        a.dialogView(R.id.sbOk)!!.performClick()
        a.stroke(180f)
        assertEquals(picked, a.pixel(180))
    }

    @Test
    fun savesSharesAndCloses() {
        val a = game()
        val resolver = shadowOf(a.contentResolver)
        val png = ByteArrayOutputStream()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        resolver.registerOutputStream(uri, png)
        // a stroke at the board's bottom, then a tool panel opened: the save still holds the whole board
        val height = a.binding.layoutCanvas.height
        a.stroke(height - 20f)
        a.binding.ivHuaBi.performClick()
        idle()
        a.binding.titleBarRight.performClick()
        idle()
        a.dialogView(R.id.tvSave)!!.performClick()
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) Thread.sleep(20).also { idle() } }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).run {
            assertEquals(a.binding.layoutCanvas.width to height, width to this.height)
            assertEquals(Color.BLACK, getPixel(150, height - 20))
        }

        idle()
        a.binding.titleBarRight.performClick()
        idle()
        a.dialogView(R.id.tvShare)!!.performClick()
        var chooser: Intent? = null
        repeat(100) { if (chooser == null) Thread.sleep(20).also { idle(); chooser = shadowOf(a).nextStartedActivity } }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), send.getParcelableExtra(Intent.EXTRA_STREAM))

        idle()
        a.binding.titleBarRight.performClick()
        idle()
        a.dialogView(R.id.stClose)!!.performClick()
        idle()
        assertNull(a.dialogView(R.id.stClose))
    }
}
