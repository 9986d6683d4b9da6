/*
 * Starts the avatar list and preview activities under Robolectric with string extras and waits for
 * their images to load. It checks the list size, the intents each tap starts, image switching, and
 * what a download writes to the gallery. Images are compared by their top-left pixel. Gallery
 * writes are captured by registering an output stream for the content Uri that the insert is
 * expected to create.
 */
package com.example.module_avatar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.module_avatar.databinding.ItemAvatar0723AvatarBinding
import com.lansadex.baseproject.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarTest {

    /**
     * setup() drives the activity through create, start and resume before returning it.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Uses the top-left pixel as a quick fingerprint of the shown image; throws ClassCastException
     * if the drawable is not a BitmapDrawable.
     */
    private fun color(iv: ImageView) = (iv.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    private fun rowImage(row: View) = ItemAvatar0723AvatarBinding.bind(row).iv

    /**
     * True only once rows exist and every attached row has an image, so waiting on it covers the
     * asynchronous loads.
     */
    private fun shownRows(rv: RecyclerView): Boolean = rv.childCount > 0 && rows(rv).all { rowImage(it).drawable != null }

    // Taps 下载, checks the 保存成功 toast (utilcode's own toast view) and returns the image written to
    // the gallery.
    private fun download(activity: Activity, tvDownload: View, n: Int): Bitmap {
        val out = ByteArrayOutputStream()
        // n must be the row id the insert will get, so successive downloads in one test use 1 and
        // then 2.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$n"), out)
        // Reset, so a toast left from an earlier download cannot end the wait below.
        ShadowToast.reset()
        tvDownload.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.showedCustomToast("保存成功", android.R.id.message))
        // Decodes whatever the activity wrote into the captured stream.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
    }

    @Test
    fun listShowsCategoryAndOpensItsPreview() {
        val list = start(Avatar0723ListActivity::class.java, "title" to "荷花头像", "type" to "荷花头像")
        waitUntil { shownRows(list.binding.rv) }
        assertEquals(6, list.binding.rv.adapter!!.itemCount)
        // Child 1 is the second cell, hence 02.png below.
        list.binding.rv.getChildAt(1).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(Avatar0726PreviewActivity::class.java.name, next.component!!.className)
        assertEquals("荷花头像", next.getStringExtra("type"))
        assertEquals("荷花头像/02.png", next.getStringExtra("current"))

        // The type 情侣0723 is expected to read from the 情侣头像1106 folder and to open the 0723
        // preview instead of the 0726 one.
        val couple = start(Avatar0723ListActivity::class.java, "title" to "情侣头像", "type" to "情侣0723")
        waitUntil { shownRows(couple.binding.rv) }
        couple.binding.rv.getChildAt(0).performClick()
        val preview = shadowOf(couple).nextStartedActivity
        assertEquals(Avatar0723PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("情侣头像1106/01.png", preview.getStringExtra("current"))
    }

    @Test
    fun preview0723SwitchesAndDownloads() {
        val a = start(Avatar0723PreviewActivity::class.java, "current" to "情侣头像1106/01.png")
        waitUntil { a.binding.iv.drawable != null && shownRows(a.binding.rv) }
        // The expected pixel comes from the asset itself, not from the view.
        val first = a.assets.open("情侣头像1106/01.png").use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        assertEquals(first, color(a.binding.iv))
        // Picks a row whose picture differs at the top-left, so the switch can be seen; throws if
        // every row matches.
        val row = rows(a.binding.rv).first { color(rowImage(it)) != first }
        row.performClick()
        waitUntil { color(a.binding.iv) != first }
        assertEquals(color(rowImage(row)), color(a.binding.iv))
        // This is the first download in the test, so it uses Uri id 1.
        assertEquals(color(rowImage(row)), download(a, a.binding.tvDownload, 1).getPixel(0, 0))
    }

    @Test
    fun preview0726SwitchesStyleAndDownloadsIt() {
        val a = start(Avatar0726PreviewActivity::class.java, "type" to "荷花头像", "current" to "荷花头像/01.png")
        waitUntil { a.binding.ivImageSquare.drawable != null }
        val b = a.binding
        b.ivStyleRound.performClick()
        assertTrue(b.ivStyleRound.isSelected && !b.ivStyleSquare.isSelected)
        assertEquals(View.VISIBLE, b.ivImageRound.visibility)
        assertEquals(View.INVISIBLE, b.ivImageSquare.visibility)
        val round = download(a, b.tvDownload, 1)
        // 0 is a fully transparent pixel, so the round style saves with clear corners.
        assertEquals(0, round.getPixel(0, 0))
        // The centre must still carry the image, matched against the round view's top-left pixel.
        assertEquals(color(b.ivImageRound), round.getPixel(round.width / 2, round.height / 2))

        b.ivStyleSquare.performClick()
        assertEquals(View.VISIBLE, b.ivImageSquare.visibility)
        // The second download uses id 2; the square style keeps an opaque corner.
        assertNotEquals(0, download(a, b.tvDownload, 2).getPixel(0, 0))
    }
}
