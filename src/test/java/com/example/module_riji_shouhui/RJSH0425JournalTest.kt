/*
 * Exercises the journal list and the page editor from the tools tab, with the journal database
 * cleared before each test. list() opens the list from the main screen, and editor() opens the
 * first card and waits until the editor holds a positive journalId. Much of the work completes
 * asynchronously, so checks go through waitUntil and idle instead of asserting straight after a
 * click. Panels open in fragment_container and are looked up there. Pictures come from pick, which
 * answers the last started-for-result intent with a solid-colour 40x40 PNG, and saved state is
 * read back through dao.
 */
package com.example.module_riji_shouhui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.example.module_riji_shouhui.model.RJSH0425JournalDb
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.pixels
import com.lansadex.baseproject.waitUntil
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.widget.sticker.DrawableSticker
import com.lansadex.lib_base.widget.sticker.TextSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RJSH0425JournalTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getInstance again instead of keeping one reference.
     */
    private val dao get() = RJSH0425JournalDb.getInstance().dao()

    @Before
    fun clear() = runBlocking(Dispatchers.IO) { RJSH0425JournalDb.getInstance().clearAllTables() }

    @Test
    fun listAddsOpensAndDeletesPages() {
        val l = list()
        // A fresh list already shows one card.
        waitUntil { l.binding.rv.childCount == 1 }
        l.binding.rv.getChildAt(0).performLongClick()
        // A long press on the only unedited page does not offer deletion and shows this toast
        // instead.
        assertEquals("请不要删除最后一个没有编辑的内页~", ShadowToast.getTextOfLatestToast())
        repeat(2) { n ->
            l.window.decorView.find("添加")!!.performClick()
            // Each add must create exactly one new database row, so after the two adds there are
            // two rows.
            waitUntil { rows().size == n + 1 }
            Thread.sleep(5)
        }
        waitUntil { l.binding.rv.childCount == 2 }
        l.binding.rv.getChildAt(0).performClick()
        // The first card opens the row with the largest id, which is passed as the "id" string
        // extra.
        assertEquals(rows().maxOf { it.id }.toString(), shadowOf(app).nextStartedActivity.getStringExtra("id"))
        l.binding.rv.getChildAt(0).performLongClick()
        idle()
        l.window.decorView.find("确定")!!.performClick()
        // Confirming the delete must leave one card in the list and one row in the database.
        waitUntil { l.binding.rv.childCount == 1 && rows().size == 1 }
    }

    @Test
    fun newPageEditsAndSavedPageReads() {
        val e = editor(list())
        assertTrue(e.binding.lMenu.isShown)
        assertTrue(e.window.decorView.find("保存")!!.isShown)
        e.window.decorView.find("保存")!!.performClick()
        // Saving a new page finishes the editor.
        waitUntil { e.isFinishing }
        val r = editor(list())
        // The first card now opens the saved page in read mode. Its title shows "查看", the delete
        // action is visible, and lMenu stays hidden until tvEdit switches to editing.
        waitUntil { r.window.decorView.find("查看") != null }
        assertTrue(r.window.decorView.find("删除")!!.isShown)
        assertFalse(r.binding.lMenu.isShown)
        r.binding.tvEdit.performClick()
        assertTrue(r.window.decorView.find("编辑")!!.isShown)
        assertTrue(r.binding.lMenu.isShown)
    }

    @Test
    fun backgroundFromColourOrUpload() {
        val e = editor(list())
        e.binding.tvBackground.performClick()
        idle()
        val rv = panelList(e, R.id.rv)
        // Picks swatch 3 for the colour check below.
        rv.getChildAt(3).performClick()
        assertEquals(Color.parseColor("#C53131"), (e.binding.ivBg.background as ColorDrawable).color)
        for (c in 1..6) {
            e.window.decorView.find("上传背景")!!.performClick()
            // The blue channel is 40*c, so the sixth and last upload is rgb(0,0,240), which is the
            // value the next assert expects in the shown background.
            pick(e, picture(Color.rgb(0, 0, 40 * c)))
        }
        assertEquals(Color.rgb(0, 0, 240), (e.binding.ivBg.drawable as BitmapDrawable).bitmap.getPixel(5, 5))
        idle()
        // Written as 25 + 5 after six uploads, so the list is expected to keep only five uploaded
        // entries.
        assertEquals(25 + 5, rv.adapter!!.itemCount)
    }

    @Test
    fun textStickerAddedEditedAndDroppedWhenEmpty() {
        val e = editor(list())
        e.binding.tvText.performClick()
        idle()
        val panel = e.supportFragmentManager.findFragmentById(R.id.fragment_container) as RJSH0425EditTextFragment
        // Picks colour 2, and #FA4E4E must later appear in the drawn page.
        panel.binding.rvColor.getChildAt(2).performClick()
        panel.binding.etv.setText("Hi")
        panel.binding.tvAdd.performClick()
        idle()
        val ts = e.binding.stickerView.stickers.single() as TextSticker
        // The add button hides once the sticker exists.
        assertEquals(View.GONE, panel.binding.tvAdd.visibility)
        e.binding.stickerView.clearSelect()
        assertTrue(pixels(e.binding.lMain.drawToBitmap()).contains(Color.parseColor("#FA4E4E")))
        // A tap at (1,1) lands away from the sticker and leaves the edit box empty.
        touch(e.binding.stickerView, MotionEvent.ACTION_DOWN, 1f, 1f)
        assertEquals("", panel.binding.etv.text.toString())
        touch(e.binding.stickerView, MotionEvent.ACTION_DOWN, ts.mappedCenterPoint.x, ts.mappedCenterPoint.y)
        // A down and an up at the sticker's mapped centre select it and load its text into the
        // edit box.
        touch(e.binding.stickerView, MotionEvent.ACTION_UP, ts.mappedCenterPoint.x, ts.mappedCenterPoint.y)
        assertEquals("Hi", panel.binding.etv.text.toString())
        panel.binding.etv.setText("Hello")
        // Edits in the box update the selected sticker immediately.
        assertEquals("Hello", ts.text)
        panel.binding.etv.setText("")
        // After its text is emptied, tapping away removes the sticker.
        touch(e.binding.stickerView, MotionEvent.ACTION_DOWN, 1f, 1f)
        assertTrue(e.binding.stickerView.stickers.isEmpty())
    }

    @Test
    fun strokesBecomeAStickerOnLeavingThePanel() {
        val e = editor(list())
        e.binding.tvDraw.performClick()
        idle()
        val panel = e.supportFragmentManager.findFragmentById(R.id.fragment_container) as RJSH0425EditSketchFragment
        panel.binding.tvYanSe.performClick()
        idle()
        panel.binding.rv.getChildAt(2).performClick()
        stroke(e)
        // A stroke enables undo, and undoing enables redo; redo brings the stroke back.
        assertTrue(panel.binding.ivCeXiao.isSelected)
        panel.binding.ivCeXiao.performClick()
        assertTrue(panel.binding.ivChongZuo.isSelected)
        panel.binding.ivChongZuo.performClick()
        e.binding.tvDraw.performClick()
        idle()
        // Leaving the panel turns the strokes into a single DrawableSticker.
        assertTrue(e.binding.stickerView.stickers.single() is DrawableSticker)
        assertTrue(pixels(e.binding.lMain.drawToBitmap()).contains(Color.parseColor("#FA4E4E")))
        e.binding.tvDraw.performClick()
        idle()
        val eraser = e.supportFragmentManager.findFragmentById(R.id.fragment_container) as RJSH0425EditSketchFragment
        eraser.binding.tvXiangPi.performClick()
        // The eraser stroke uses full pen size, and leaving the panel afterwards must not add a
        // second sticker.
        eraser.binding.seekBarPenSize.progress = 100
        stroke(e)
        e.binding.tvDraw.performClick()
        idle()
        assertEquals(1, e.binding.stickerView.stickers.size)
    }

    @Test
    fun stickersFromListsAndUpload() {
        StandInServer.start()
        // Runs mode 1 and then mode 0 and clears the database before each pass. RESOURCE_MODE is a
        // shared static value, so the finally block puts it back to 1 for later tests.
        for (mode in listOf(1, 0)) {
            clear()
            AppConfigInfo.RESOURCE_MODE = mode
            try {
                val e = editor(list())
                e.binding.tvImage.performClick()
                idle()
                val rv = panelList(e, R.id.rv_font)
                // The sticker list fills asynchronously, so the test waits before clicking.
                waitUntil { rv.childCount > 0 }
                rv.getChildAt(0).performClick()
                waitUntil { e.binding.stickerView.stickers.size == 1 }
                e.window.decorView.find("上传图片")!!.performClick()
                pick(e, picture(Color.GREEN))
                waitUntil { e.binding.stickerView.stickers.size == 2 }
            } finally {
                AppConfigInfo.RESOURCE_MODE = 1
            }
        }
    }

    @Test
    fun savedPageRestoresAndDeletes() {
        val e = editor(list())
        e.binding.tvBackground.performClick()
        idle()
        panelList(e, R.id.rv).getChildAt(3).performClick()
        e.binding.tvText.performClick()
        idle()
        val panel = e.supportFragmentManager.findFragmentById(R.id.fragment_container) as RJSH0425EditTextFragment
        // Font item 1 is the one stored as "棒棒体" for the text sticker after saving.
        panel.binding.rvFont.getChildAt(1).performClick()
        panel.binding.etv.setText("Hi")
        panel.binding.tvAdd.performClick()
        e.binding.tvImage.performClick()
        idle()
        panelList(e, R.id.rv_font).getChildAt(0).performClick()
        waitUntil { e.binding.stickerView.stickers.size == 2 }
        // Records the sticker centres before saving so their positions can be compared after
        // reopening.
        val centres = e.binding.stickerView.stickers.map { it.mappedCenterPoint }
        e.window.decorView.find("保存")!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val row = rows().single()
        // Saving writes a snapshot file at the row's snapshotPath.
        assertTrue(File(row.snapshotPath!!).exists())
        assertEquals("棒棒体", runBlocking { dao.getStickersByJournalId(row.id) }.single { it.type == "text" }.fontName)

        val r = editor(list())
        waitUntil { r.binding.stickerView.stickers.size == 2 }
        idle()
        assertEquals(Color.parseColor("#C53131"), (r.binding.ivBg.background as ColorDrawable).color)
        // Pairs the stickers by order, so restored stickers must come back in their saved order,
        // each within 1 px on x.
        r.binding.stickerView.stickers.zip(centres).forEach { (s, c) -> assertEquals(c.x, s.mappedCenterPoint.x, 1f) }
        r.window.decorView.find("删除")!!.performClick()
        idle()
        r.window.decorView.find("确定")!!.performClick()
        waitUntil { r.isFinishing }
        assertTrue(rows().isEmpty())
        // Deleting removes the row and also the page's folder filesDir/rjsh0425/<id>.
        assertFalse(File(app.filesDir, "rjsh0425/${row.id}").exists())
    }

    /** 工具 → 手账日记. */
    private fun list(): RJSH0425ListActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.window.decorView.find("手账日记")!!.performClick()
        return Robolectric.buildActivity(RJSH0425ListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Opens the first card once the list shows it. */
    private fun editor(l: RJSH0425ListActivity): RJSH0425EditActivity {
        // The list loads asynchronously, so it must show a card before it can be clicked.
        waitUntil { l.binding.rv.childCount > 0 }
        l.binding.rv.getChildAt(0).performClick()
        val e = Robolectric.buildActivity(RJSH0425EditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // A positive journalId means the editor has its page record, which the tests need before
        // editing or saving.
        waitUntil { e.journalId > 0 }
        return e
    }

    private fun panelList(e: RJSH0425EditActivity, id: Int): RecyclerView =
        e.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<RecyclerView>(id)!!

    private fun rows() = runBlocking { dao.getAllJournals() }

    private fun pick(a: Activity, file: File) {
        // Answers the latest started-for-result intent, which is the picker that the previous
        // click launched.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /**
     * The file name includes the colour int, so each colour gets its own file.
     */
    private fun picture(colour: Int) = File(app.cacheDir, "pic$colour.png").apply {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
    }

    private fun stroke(e: RJSH0425EditActivity) {
        // A down, move and up in sequence form one complete stroke on the sketch view.
        touch(e.binding.sketch, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(e.binding.sketch, MotionEvent.ACTION_MOVE, 90f, 80f)
        touch(e.binding.sketch, MotionEvent.ACTION_UP, 120f, 100f)
    }

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        // Gives each event the current uptime as both its down time and its event time.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        idle()
    }
}
