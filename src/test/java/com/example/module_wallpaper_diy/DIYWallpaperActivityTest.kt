/*
 * Builds wallpapers from the tools tab's DIY entry: a swatch or a photo for the background, text
 * with a font and a colour, and stickers from local assets or from the server. open() goes from
 * the main screen's last tab into the screen and idles, and tab() switches the bottom tabs. Server
 * stickers are tested by setting RESOURCE_MODE to 0 and moving the "standin.port" property to a
 * closed port to force a download error. Saving is checked by decoding the bytes written to the
 * registered MediaStore stream.
 */
package com.example.module_wallpaper_diy

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import androidx.core.view.drawToBitmap
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyItemFontBinding
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.pixels
import com.lansadex.baseproject.waitUntil
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.widget.sticker.TextSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DIYWallpaperActivityTest {

    @Test
    fun swatchAndPhotoMakeTheBackground() {
        val a = open()
        a.binding.rvColor.getChildAt(4).performClick()
        // Swatch 4 sets the background to #ED312D.
        assertEquals(Color.parseColor("#ED312D"), (a.binding.ivBg.background as ColorDrawable).color)
        a.binding.tvChoosePhoto.performClick()
        val png = File(a.cacheDir, "photo.png").apply {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
        }
        // Answers the photo picker, and the blue photo becomes ivBg's drawable, sampled at its
        // centre (10,10).
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertEquals(Color.BLUE, (a.binding.ivBg.drawable as BitmapDrawable).bitmap.getPixel(10, 10))
    }

    @Test
    fun fontAndColourApplyToTheNextText() {
        val a = open()
        val b = a.binding
        b.ivAdd.performClick()
        // Adding with empty text is refused with a toast.
        assertEquals("请先输入文本内容", ShadowToast.getTextOfLatestToast())
        b.etv.setText("Hello")
        // The first "Hello" is added with default styling, before any font or colour is chosen.
        b.ivAdd.performClick()
        tab(a, 1)
        b.rvFont.getChildAt(2).performClick()
        idle()
        // Picking font 2 marks that item's ivSelection as selected.
        assertTrue(ModuleWallpaperDiyItemFontBinding.bind(b.rvFont.getChildAt(2)).ivSelection.isSelected)
        tab(a, 2)
        b.rvColor.getChildAt(1).performClick()
        b.etv.setText("Hello")
        b.ivAdd.performClick()
        idle()
        // Takes the first two stickers in the order they were added: the default one and the
        // styled one.
        val (plain, styled) = b.stickerView.stickers.map { it as TextSticker }
        assertEquals("Hello", styled.text)
        // New text is placed at the horizontal centre of stickerView, within 1 px.
        assertEquals(b.stickerView.width / 2f, styled.mappedCenterPoint.x, 1f)
        // The chosen font changes the measured width of the same text.
        assertNotEquals(plain.width, styled.width)
        b.stickerView.clearSelect()
        // Colour 1, #6435BB, must appear in the drawing of cv once the selection is cleared.
        assertTrue(pixels(b.cv.drawToBitmap()).contains(Color.parseColor("#6435BB")))
    }

    @Test
    fun stickersFromAssetsAndFromTheServer() {
        val local = open()
        tab(local, 3)
        // In the default mode the local sticker tab lists 8 items.
        assertEquals(8, local.binding.rvSticker.adapter!!.itemCount)
        local.binding.rvSticker.getChildAt(0).performClick()
        waitUntil { local.binding.stickerView.stickers.size == 1 }

        StandInServer.start()
        // Mode 0 fills the sticker list asynchronously, so the test waits for all 8 rows. The
        // finally block restores mode 1 because the setting is static.
        AppConfigInfo.RESOURCE_MODE = 0
        try {
            val a = open()
            tab(a, 3)
            val rv = a.binding.rvSticker
            waitUntil { rv.childCount == 8 }
            rv.getChildAt(0).performClick()
            waitUntil { a.binding.stickerView.stickers.size == 1 }
            val live = System.getProperty("standin.port")
            // Binding port 0 gets a free port that is closed again at once, so pointing
            // "standin.port" there makes the next download fail.
            System.setProperty("standin.port", ServerSocket(0).use { it.localPort }.toString())
            rv.getChildAt(1).performClick()
            waitUntil { a.window.decorView.find("图片下载错误!")?.isShown == true }
            // Puts the port back to its original value after the error prompt is shown.
            System.setProperty("standin.port", live)
        } finally {
            AppConfigInfo.RESOURCE_MODE = 1
        }
    }

    @Test
    fun saveWritesBackgroundTextAndStickers() {
        val a = open()
        val b = a.binding
        // Swatch 10 is the colour the saved image must show at its corner.
        b.rvColor.getChildAt(10).performClick()
        b.etv.setText("Hi")
        b.ivAdd.performClick()
        tab(a, 3)
        b.rvSticker.getChildAt(0).performClick()
        idle()
        val out = ByteArrayOutputStream()
        shadowOf(a.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        b.tb.find("保存")!!.performClick()
        // Saving completes asynchronously, so the test waits for the "保存成功" toast before reading
        // the captured bytes.
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val shot = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        assertEquals(Color.parseColor("#249B4C"), shot.getPixel(1, 1))
        // The corner shows the swatch, while the centre colour and the #604232 pixels must come
        // from the layers drawn over it.
        assertEquals(Color.rgb(229, 57, 53), shot.getPixel(shot.width / 2, shot.height / 2))
        assertTrue(pixels(shot).contains(Color.parseColor("#604232")))
    }

    /** 工具 → DIY壁纸. */
    private fun open(): DIYWallpaperActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.window.decorView.find("DIY壁纸")!!.performClick()
        // Robolectric does not launch started activities itself, so the recorded intent is fed
        // into a new activity, which is idled before use.
        val a = Robolectric.buildActivity(DIYWallpaperActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return a
    }

    private fun tab(a: DIYWallpaperActivity, i: Int) {
        // Selects the tab and idles so that its panel is laid out before its list is used.
        a.binding.tabLayout.getTabAt(i)!!.select()
        idle()
    }
}
