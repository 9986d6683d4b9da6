/*
 * Plain-function forms of the Context and number extensions, each passing its arguments on
 * unchanged.
 */
package com.lansadex.lib_base.recycler

import android.app.Activity
import android.content.Context

// 与 ContextExt.kt 中的扩展同名，JVM 签名相同，故放在另一文件

fun goActivity(context: Context, clazz: Class<out Activity>) = context.goActivity(clazz)

fun getDp(value: Float): Float = value.getDp()

fun getDp(value: Int): Int = value.getDp()

fun screenHeight(context: Context): Int = context.screenHeight()
