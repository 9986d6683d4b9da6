/*
 * Opens wallpaper list activities and polls the main looper until the background listing fills the
 * RecyclerView, then checks the item count and the download-count labels. It then opens the detail
 * screen from the first cell and drives its back, save and set-wallpaper buttons. Results are read
 * from Robolectric's shadows: started intents, the latest toast, content-resolver inserts and the
 * wallpaper manager.
 */
package com.example.module_bizhi62_bd_bizhi

import android.app.Activity
import android.app.WallpaperManager
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.module_bizhi62_bd_bizhi.databinding.ActivityBizhiViewpagerBinding
import com.example.module_bizhi62_bd_bizhi.databinding.ItemWallpaperBase2Binding
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.module.wallpaper.WallpaperInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WallpaperListTest {

    /**
     * Polls up to 100 times with 20 ms sleeps, about two seconds in all. On timeout it returns
     * quietly, and the next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    // 打开列表，等 IO 线程列出资源后返回 RecyclerView
    private fun <A : Activity> openList(cls: Class<A>): Pair<A, RecyclerView> {
        val activity = Robolectric.buildActivity(cls).setup().get()
        // Assumes the activity is a BaseActivity whose binding is ActivityBizhiViewpagerBinding;
        // otherwise the casts throw.
        val rv = ((activity as BaseActivity<*, *>).binding as ActivityBizhiViewpagerBinding).rv
        // Also waits for laid-out children, not just the adapter count, since counts reads the
        // views.
        idleUntil { (rv.adapter?.itemCount ?: 0) > 0 && rv.childCount > 0 }
        return activity to rv
    }

    private fun counts(rv: RecyclerView) = (0 until rv.childCount).map { ItemWallpaperBase2Binding.bind(rv.getChildAt(it)).tv.text.toString() }

    @Test
    fun listShowsWholeRowsWithLastingCounts() {
        val (_, rv) = openList(HeHuaWallpaperActivity::class.java)
        assertEquals(6, rv.adapter!!.itemCount)
        val first = counts(rv)
        // Each label must be a four-digit number from 3000 to 5000 followed by 人下载; a label that
        // does not match throws on !!.
        assertTrue(first.all { Regex("(\\d{4})人下载").matchEntire(it)!!.groupValues[1].toInt() in 3000..5000 })
        // A second opening must show the same labels, so the counts are not drawn at random on
        // each opening.
        assertEquals(first, counts(openList(HeHuaWallpaperActivity::class.java).second))
    }

    private fun openInfo(): WallpaperInfoActivity {
        val (list, rv) = openList(ZiRanWallpaperActivity::class.java)
        rv.getChildAt(0).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(WallpaperInfoActivity::class.java.name, next.component!!.className)
        // Robolectric only records the started intent, so the detail activity is built from it
        // here.
        val info = Robolectric.buildActivity(WallpaperInfoActivity::class.java, next).setup().get()
        idleUntil { info.binding.img.drawable != null }
        return info
    }

    @Test
    fun tapOpensDetailAndBackReturns() {
        val info = openInfo()
        assertNotNull(info.binding.img.drawable)
        info.binding.back.performClick()
        assertTrue(info.isFinishing)
    }

    // ToastUtils 的提示是自定义视图的 Toast
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun detailSavesAndSetsWallpaper() {
        val info = openInfo()
        info.binding.save.performClick()
        idleUntil { toast() != null }
        assertEquals("保存成功", toast())
        // single() also checks that saving inserted exactly one row.
        val saved = shadowOf(info.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        info.binding.setup.performClick()
        // Waits for a toast other than the save message, which is the wallpaper result.
        idleUntil { toast() != "保存成功" }
        assertEquals("设置成功!返回桌面查看", toast())
        // A system wallpaper bitmap on the shadow shows that setup actually set one.
        assertNotNull(shadowOf(WallpaperManager.getInstance(info)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
