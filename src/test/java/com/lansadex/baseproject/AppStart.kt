package com.lansadex.baseproject

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the app in its host, Robolectric. Launches app.activity (the
 * launcher when unset) with the string extras of app.extras ("key=value;key=value"), clicks the views
 * named in app.clicks (ids, or texts shown, comma-separated) in order, following each screen a click
 * opens, then prints the visible screen (view class, id, text) and writes a PNG of it to app.shot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        standin.StandInServer.start()
        val name = System.getProperty("app.activity")?.takeIf { it.isNotBlank() } ?: MainActivity::class.java.name
        val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName(name))
        System.getProperty("app.extras").orEmpty().split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, value)
        }
        // The host has no EGL for the cropper's texture-size probe: give it the answer.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        var activity = launch(intent)
        System.getProperty("app.clicks").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { target ->
            val view = find(activity, target) ?: error("no view '$target' on ${activity.javaClass.simpleName}")
            println("click $target")
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) activity = launch(next)
        }
        val root = activity.window.decorView
        println("screen ${activity.javaClass.name}")
        print(root, 1)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("app.shot")?.takeIf { it.isNotBlank() } ?: "target/screen.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${file.path}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // a second for the screen's background loads (database, files) to post their results
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        return activity
    }

    /** The view with that id name, else the clickable view (or its clickable parent) showing that text. */
    private fun find(activity: Activity, target: String): View? {
        val root = activity.window.decorView
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        if (id != 0) root.findViewById<View>(id)?.let { return it }
        var found: View? = null
        fun walk(v: View) {
            if (found != null || !v.isShown) return
            if (v is TextView && v.text.toString() == target) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        var v = found
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: found
    }

    private fun print(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), depth + 1)
    }
}
