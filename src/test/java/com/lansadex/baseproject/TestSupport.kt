package com.lansadex.baseproject

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import org.robolectric.Shadows.shadowOf

/** The tests' shared steps: run the main looper, wait for background work, find a view by its text, draw a stroke. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun waitUntil(check: () -> Boolean) {
    repeat(200) {
        idle()
        if (check()) return
        Thread.sleep(50)
    }
    error("timed out")
}

fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text) this
    else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(text) }

fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

/** A finger drawn across [board] at height [y], from x 50 to 300. */
fun stroke(board: View, y: Float) {
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_UP to 300f)
        .forEach { (action, x) -> board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)) }
}
