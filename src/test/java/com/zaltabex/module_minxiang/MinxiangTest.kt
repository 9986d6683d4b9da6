/*
 * Robolectric tests that drive the minxiang screens on the JVM: the launcher's eye-care and sleep
 * tabs, the course, tips and sound lists, the meditation countdown, database copying and the mine
 * list. page builds MainActivity, taps a bar tab by its title and returns the fragment view in
 * flContent. Later taps are checked through the intents they start, read off the starting
 * activity's shadow. open first asserts that such an intent names the expected class, then builds
 * that activity from it. The meditation test changes the default time zone and the
 * ShadowMediaPlayer listeners, and restores the zone when it finishes.
 */
package com.zaltabex.module_minxiang

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.baseproject.MainActivity
import com.lansadex.baseproject.idle
import com.zaltabex.module_minxiang.activity.CourseActivity
import com.zaltabex.module_minxiang.activity.HuyanYdListActivity
import com.zaltabex.module_minxiang.activity.MingXiangActivity
import com.zaltabex.module_minxiang.activity.MusicListActivity
import com.zaltabex.module_minxiang.activity.WebUrlActivity
import com.zaltabex.module_minxiang.adapter.MineAdapter
import com.zaltabex.module_minxiang.bean.MineBean
import com.zaltabex.module_minxiang.databinding.FragmentMinePageBinding
import com.zaltabex.module_minxiang.dialog.MingXiangEndDialog
import com.zaltabex.module_minxiang.util.DBUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.TimeZone

/**
 * The runner gives each test a fresh Application and shadowed framework classes, so activities,
 * views and media players are built without a device.
 */
@RunWith(RobolectricTestRunner::class)
class MinxiangTest {

    /**
     * A getter, so each use reads the Application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The launcher showing the page of the bar tab titled [tab], and that page's view. */
    private fun page(tab: String): Pair<MainActivity, View> {
        // setup() runs create, start, postCreate, resume and visible, so the tab bar and the first
        // fragment exist before a tab is tapped.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tabs are matched by their text, not their position; first throws NoSuchElementException
        // when no tab has that title. Clicking the tab's view goes through the same click handling
        // as a tap.
        main.binding.tabBar.run { (0 until tabCount).map { getTabAt(it)!! }.first { it.text == tab }.view.performClick() }
        idle()
        // The page is whatever fragment sits in flContent after the switch; the !! fails if the
        // container is empty, and requireView throws if that fragment has no view yet.
        return main to main.supportFragmentManager.findFragmentById(R.id.flContent)!!.requireView()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // Checking the component first makes a wrong target fail with both class names;
        // component!! fails on an intent that names no class.
        assertEquals(cls.name, intent.component!!.className)
        // Idling after setup lets work the new screen posted while starting run before the caller
        // reads its views.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * The !! turns a missing id into an immediate failure at the lookup instead of a later, less
     * clear one.
     */
    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> Activity.at(id: Int): T = findViewById<T>(id)!!

    /**
     * getChildAt counts laid-out children, so i is a position among the rows on screen.
     */
    private fun row(list: RecyclerView, i: Int, id: Int): View = list.getChildAt(i).at(id)

    /**
     * The cast throws ClassCastException if the view is not a TextView.
     */
    private fun text(v: View) = (v as TextView).text.toString()

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each call consumes one
     * started activity.
     */
    private fun Activity.nextUrl() = shadowOf(this).nextStartedActivity.getStringExtra("url")

    @Test
    fun huyanListsOpenTheirPages() {
        val (main, page) = page("护眼")
        val jc = page.at<RecyclerView>(R.id.jcRecyclerview)
        val yd = page.at<RecyclerView>(R.id.ydRecyclerview)
        // Both lists show four rows on the page.
        assertEquals(4, jc.childCount)
        assertEquals(4, yd.childCount)
        assertEquals("眼部瑜伽", text(row(jc, 0, R.id.tvName)))
        // createdFromResId compares the resource the drawable was loaded from, not its pixels.
        assertEquals(R.drawable.mask_ybjc_1, shadowOf(jc.getChildAt(0).at<android.widget.ImageView>(R.id.ivRes).drawable).createdFromResId)
        assertEquals("你不知道的7个护眼小知识", text(row(yd, 0, R.id.tvDesc)))
        row(jc, 1, R.id.container).performClick()
        // The page's rows start their activities from main, so the intent is read from main's
        // queue.
        assertEquals("https://www.bilibili.com/video/BV11g4y1b7fy", main.nextUrl())
        yd.getChildAt(2).performClick()
        assertEquals("https://mp.weixin.qq.com/s/m611kGfdvRAdAQFAAIKOHQ", main.nextUrl())

        page.at<View>(R.id.tvJcMore).performClick()
        // The intents from the earlier row taps were already consumed, so the next one is the
        // course list's.
        val course = open(CourseActivity::class.java, shadowOf(main).nextStartedActivity)
        val courses = course.at<RecyclerView>(R.id.recyclerView)
        // itemCount comes from the adapter rather than childCount, because not all 14 courses need
        // be laid out on screen.
        assertEquals(14, courses.adapter!!.itemCount)
        row(courses, 0, R.id.ivBf).performClick()
        val web = open(WebUrlActivity::class.java, shadowOf(course).nextStartedActivity)
        // ShadowWebView records the URL passed to loadUrl, which shows that WebUrlActivity loads
        // the link of the tapped course.
        assertEquals("https://www.bilibili.com/video/BV1R3411h7pU", shadowOf(web.at<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        page.at<View>(R.id.tvYdMore).performClick()
        val tips = open(HuyanYdListActivity::class.java, shadowOf(main).nextStartedActivity)
        val list = tips.at<RecyclerView>(R.id.recyclerView)
        assertEquals(17, list.adapter!!.itemCount)
        // Here the whole row is the click target; its link reaches tips' queue because the list
        // screen starts it.
        list.getChildAt(3).performClick()
        assertEquals("https://mp.weixin.qq.com/s/Jw1yM9BW6fTK16NGId5zgQ", tips.nextUrl())
    }

    @Test
    fun sleepListsOpenTheSoundsOfTheirType() {
        val (main, page) = page("助眠")
        row(page.at(R.id.jyRecyclerview), 0, R.id.ivRes).performClick()
        // The first sleep item starts a sound list whose music_type extra is that category's name.
        assertEquals("夜间虫鸣", shadowOf(main).nextStartedActivity.getStringExtra("music_type"))
        val mx = page.at<RecyclerView>(R.id.mxRecyclerview)
        assertEquals("山间溪流", text(row(mx, 0, R.id.tvName)))
        row(mx, 0, R.id.ivRes).performClick()

        // The intent is kept because it builds two separate list screens below.
        val next = shadowOf(main).nextStartedActivity
        // a recreated list screen shows its one list
        assertEquals(1, Robolectric.buildActivity(MusicListActivity::class.java, next).setup().recreate().get().supportFragmentManager.fragments.size)
        val sounds = open(MusicListActivity::class.java, next)
        assertEquals("山间溪流", text(sounds.at(R.id.tb_title)))
        val list = sounds.at<RecyclerView>(R.id.recyclerView)
        // Names are read from the rows as laid out and sorted only for the comparison; names[1]
        // keeps the shown order, so it matches the row tapped next.
        val names = (0 until list.childCount).map { text(row(list, it, R.id.tv_music_name)) }
        assertEquals(listOf("林间清泉", "溪水潺潺"), names.sorted())
        list.getChildAt(1).performClick()
        val meditation = shadowOf(sounds).nextStartedActivity
        assertEquals(MingXiangActivity::class.java.name, meditation.component!!.className)
        // The extra is built as "audio_enc/", the category title, "/" and the tapped sound's name,
        // e.g. "audio_enc/山间溪流/溪水潺潺".
        assertEquals("audio_enc/山间溪流/" + names[1], meditation.getStringExtra("ex_audio"))
    }

    @Test
    fun meditationCountsDownThenPlaysTheSound() {
        // in a zone half an hour off the hour too
        val zone = TimeZone.getDefault()
        // Kolkata is UTC+5:30, so any formatting that passes the remaining time through the
        // default zone would be half an hour off and fail the 10:00 check.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // The finally restores the zone even when an assertion fails, so later tests in the same
        // JVM see the original default.
        try { meditation() } finally { TimeZone.setDefault(zone) }
    }

    private fun meditation() {
        val path = "audio_enc/山间溪流/溪水潺潺"
        // MediaPlayManager plays the asset from its copy in cacheDir
        val copy = File(app.cacheDir, "audio_" + path.replace('/', '_')).path
        // ShadowMediaPlayer needs media info for a data source before it can play it; 3,600,000 ms
        // is one hour, longer than the session, so the sound is still playing when the countdown
        // ends, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        var player: MediaPlayer? = null
        // The listener catches the player the screen creates, so the test can check later that it
        // plays.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val intent = Intent(app, MingXiangActivity::class.java).putExtra("ex_audio", path)
        val activity = Robolectric.buildActivity(MingXiangActivity::class.java, intent).setup().get()
        val time = activity.at<TextView>(R.id.tvTime)
        assertEquals("10:00", text(time))
        activity.at<View>(R.id.ivStart).performClick()
        idle()
        // After start and one idle the display has moved on by one second.
        assertEquals("09:59", text(time))
        activity.at<View>(R.id.ivPause).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Five paused seconds leave the display unchanged, so pausing stops the countdown.
        assertEquals("09:59", text(time))
        activity.at<View>(R.id.ivPlay).performClick()
        idle()
        // Play goes on from 09:59 rather than starting again at 10:00.
        assertEquals("09:58", text(time))
        // a minute more: each frame drawn also moves the test clock on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        assertEquals("00:00", text(time))
        // At 00:00 the sound plays; with its one-hour length it has not ended on its own.
        assertTrue(player!!.isPlaying)

        // single() fails both when the end dialog is missing and when it was shown twice.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MingXiangEndDialog>().single()
        dialog.requireView().at<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)

        // the time runs out while the screen is stopped: the end dialog shows when it comes back
        val stopped = Robolectric.buildActivity(MingXiangActivity::class.java, intent).setup()
        stopped.get().at<View>(R.id.ivStart).performClick()
        // The screen goes to the background before the time can run out.
        stopped.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        stopped.start().resume()
        idle()
        // Exactly one dialog: it is shown on return, and only once.
        assertEquals(1, stopped.get().supportFragmentManager.fragments.filterIsInstance<MingXiangEndDialog>().size)

        // A third screen is built; back finishes it even though the countdown never started.
        val again = Robolectric.buildActivity(MingXiangActivity::class.java, intent).setup().get()
        again.at<View>(R.id.ivBack).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun dbCopiedOnceAndMineListReportsTheTappedIndex() {
        val db = app.getDatabasePath("minxiang.db")
        DBUtils.copyDbFile(app, "minxiang.db")
        // The first call writes the asset into the databases folder byte for byte.
        assertArrayEquals(app.assets.open("minxiang.db").readBytes(), db.readBytes())
        db.delete()
        DBUtils.copyDbFile(app, "minxiang.db")
        // Once the file is deleted, a second call still copies nothing, so whether to copy is not
        // decided by the file being there.
        assertFalse(db.exists())
        // another database is copied once too
        DBUtils.copyDbFile(app, "sticker_260323.db")
        // The record of the earlier copy is per name; it does not block a database with a
        // different name.
        assertArrayEquals(app.assets.open("sticker_260323.db").readBytes(), app.getDatabasePath("sticker_260323.db").readBytes())

        // A plain Activity hosts the inflated layout, so the adapter is tested without its
        // fragment.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = FragmentMinePageBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        var tapped = -1
        // The listener puts the tapped index in tapped; -1 shows that no click arrived.
        binding.recyclerView.adapter = MineAdapter(MineBean.getMineData()).apply { setOnItemClickListener { tapped = it } }
        // Idling lets the RecyclerView lay out its five rows before they are counted.
        idle()
        assertEquals(5, binding.recyclerView.childCount)
        assertEquals("关于我们", text(row(binding.recyclerView, 3, R.id.tvName)))
        row(binding.recyclerView, 3, R.id.ivRes).performClick()
        // A click on the icon inside row 3 reaches the adapter's listener with index 3.
        assertEquals(3, tapped)
    }
}
