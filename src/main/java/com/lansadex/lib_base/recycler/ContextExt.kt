/*
 * Small helpers for starting activities, passing fragment arguments, taking items from the front
 * of a list and converting dp and sp with the system display metrics.
 */
package com.lansadex.lib_base.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Starts [clazz] with the extras [block] puts on the intent. */
fun Context.goActivity(clazz: Class<out Activity>, block: Intent.() -> Unit = {}) {
    val intent = Intent(this, clazz).apply(block)
    // A context that is not an Activity, such as the application, needs a new task to start one.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Fragment.goActivity(clazz: Class<out Activity>, block: Intent.() -> Unit = {}) = requireActivity().goActivity(clazz, block)

/** Adds [block]'s values to the arguments and returns this fragment. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> Fragment.putData(block: Bundle.() -> Unit): T {
    // Keeps any arguments already set and adds to them.
    arguments = (arguments ?: Bundle()).apply(block)
    // The cast is unchecked, so a wrong T fails where the result is used.
    return this as T
}

fun FragmentManager.replaceFragment(@IdRes containerId: Int, fragment: Fragment, tag: String?) {
    beginTransaction().replace(containerId, fragment, tag).commit()
}

/** Removes up to [n] elements from the front and returns them as a new list. */
fun <T> MutableList<T>.takeAndRemove(n: Int): List<T> {
    val part = take(n)
    // Clears exactly the taken elements; for example, [a, b, c] with n = 5 returns all three and
    // empties the list.
    subList(0, part.size).clear()
    return part
}

// dp/sp 换算用系统显示参数，无需 Context
private val metrics get() = Resources.getSystem().displayMetrics

fun Float.getDp(): Float = this * metrics.density

/**
 * Rounds to the nearest pixel: 10 at density 2.625 gives 26.25 + 0.5, so 26.
 */
fun Int.getDp(): Int = (this * metrics.density + 0.5f).toInt()

fun Float.getSp(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, metrics)

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/** Height without the system bars. */
fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels
