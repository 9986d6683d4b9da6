package com.lansadex.module_kaman.ui.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.find
import com.lansadex.baseproject.idle
import com.lansadex.baseproject.waitUntil
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.widget.sticker.TextSticker
import com.lansadex.module_kaman.R
import com.lansadex.module_kaman.ui.edit.page.TieZhiFragment
import com.lansadex.module_kaman.ui.edit.page.WenziFragment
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
import standin.StandInServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInServer.start()

    @Test
    fun lvJingShowsFilteredPictureAndSavesIt() {
        val activity = open("滤镜", picture(Color.RED))
        val rv: RecyclerView = activity.findViewById(R.id.rv)!!
        assertEquals(7, rv.adapter!!.itemCount)
        assertEquals(listOf("原图", "黑白", "怀旧"), texts(rv).take(3))
        rv.getChildAt(1).performClick()
        idle()
        assertTrue(gray(centre(activity.binding.ivImg)))
        assertTrue(gray(centre(rv.getChildAt(1).findViewById<ImageView>(R.id.item_img)!!)))
        rv.getChildAt(0).performClick()
        idle()
        assertEquals(Color.RED, centre(activity.binding.ivImg))
        save(activity)
    }

    @Test
    fun kouTuShowsTheCutOutAndSavesIt() {
        val live = System.getProperty("standin.port")
        System.setProperty("standin.port", ServerSocket(0).use { it.localPort }.toString())
        val offline = open("抠图", picture(Color.RED))
        offline.findViewById<View>(R.id.btnStart)!!.performClick()
        waitUntil { shows(offline, "生成失败!") }
        System.setProperty("standin.port", live)
        val activity = open("抠图", picture(Color.RED))
        activity.findViewById<View>(R.id.btnStart)!!.performClick()
        waitUntil { shows(activity, "生成完成!") }
        val cutOut = (activity.binding.ivImg.drawable as BitmapDrawable).bitmap
        assertEquals(0, Color.alpha(cutOut.getPixel(0, 0)))
        assertEquals(Color.RED, cutOut.getPixel(cutOut.width / 2, cutOut.height / 2))
        save(activity)
    }

    @Test
    fun tieZhiPagesAddStickersInBothModes() {
        val activity = open("贴纸", picture(Color.RED))
        val pages = pages(activity)
        waitUntil { pages.all { p -> p.childCount == 2 && p.children().all { (it as ViewGroup).getChildAt(0).let { iv -> (iv as ImageView).drawable != null } } } }
        val colours = pages.map { p -> p.children().map { centre((it as ViewGroup).getChildAt(0) as ImageView) } }
        assertEquals(8, colours.flatten().toSet().size)
        pages[0].getChildAt(0).performClick()
        waitUntil { activity.binding.sticker.stickers.size == 1 }
        save(activity)

        AppConfigInfo.RESOURCE_MODE = 0
        try {
            val online = open("贴纸", picture(Color.RED))
            val first = pages(online)[0]
            waitUntil { first.childCount == 2 && ((first.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable != null }
            first.getChildAt(0).performClick()
            waitUntil { online.binding.sticker.stickers.size == 1 }
            val live = System.getProperty("standin.port")
            System.setProperty("standin.port", ServerSocket(0).use { it.localPort }.toString())
            first.getChildAt(1).performClick()
            waitUntil { shows(online, "图片下载错误!") }
            System.setProperty("standin.port", live)
        } finally {
            AppConfigInfo.RESOURCE_MODE = 1
        }
    }

    @Test
    fun wenZiAddsTextInTheChosenColour() {
        val activity = open("文字", picture(Color.WHITE))
        val page = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as WenziFragment).binding
        page.etText.setText("你好")
        page.llColor.getChildAt(2).performClick()
        page.btnAdd.performClick()
        idle()
        assertEquals("你好", (activity.binding.sticker.stickers.single() as TextSticker).text)
        activity.binding.sticker.clearSelect()
        val shot = activity.binding.imageLayout.drawToBitmap()
        assertTrue((0 until shot.width).any { x -> (0 until shot.height).any { y -> shot.getPixel(x, y) == Color.RED } })
        save(activity)
    }

    @Test
    fun withoutPictureTheTipOffersPickOrLeave() {
        val intent = Intent(app, ImageEditActivity::class.java).putExtra("mode", "LvJing")
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).setup().get()
        idle()
        assertTrue(shows(activity, "选择"))
        activity.window.decorView.find("退出")!!.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /** Through the launcher's 工具 → 图片编辑 and its [entry]: pick [file], then the editor it opens. */
    private fun open(entry: String, file: File): ImageEditActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabBar.run { getTabAt(tabCount - 1)!!.select() }
        idle()
        main.window.decorView.find("图片编辑")!!.performClick()
        val hub = Robolectric.buildActivity(com.example.module_image_edit.IE0317SelectorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        (hub.window.decorView.find(entry)!!.parent as View).performClick()
        val pick = shadowOf(hub).nextStartedActivityForResult
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun picture(colour: Int) = File(app.cacheDir, "pic$colour.png").apply {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.drawRect(50f, 50f, 150f, 150f, android.graphics.Paint().apply { color = colour })
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun pages(activity: ImageEditActivity): List<RecyclerView> {
        val tieZhi = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as TieZhiFragment
        return (0 until 4).map { i -> tieZhi.childFragmentManager.fragments.first { it.arguments?.getInt("position") == i }.view as RecyclerView }
    }

    private fun save(activity: ImageEditActivity) {
        activity.window.decorView.find("保存")!!.performClick()
        waitUntil { shows(activity, "保存成功!") }
        assertTrue(shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    private fun centre(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    private fun gray(c: Int) = Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c)

    private fun texts(group: ViewGroup): List<String> = group.children().map { row ->
        ((row as ViewGroup).getChildAt(row.childCount - 1) as TextView).text.toString()
    }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    private fun shows(activity: Activity, text: String) = activity.window.decorView.find(text)?.isShown == true
}
