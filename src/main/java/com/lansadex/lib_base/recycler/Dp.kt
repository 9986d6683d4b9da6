/*
 * Property forms of getDp, so 56.dp is 56 dp in pixels.
 */
package com.lansadex.lib_base.recycler

// 属性的 getter 与 getDp 同签名，故单独成文件

val Float.dp: Float get() = getDp()

val Int.dp: Int get() = getDp()
