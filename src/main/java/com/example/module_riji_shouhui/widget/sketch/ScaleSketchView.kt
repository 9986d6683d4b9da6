/*
 * Re-exports lib_base's zoomable sketch view, its undo/redo listener and its pen and eraser modes
 * under this module's package. The module's code refers to these names while all behaviour stays
 * in lib_base.
 */
package com.example.module_riji_shouhui.widget.sketch

import android.content.Context
import android.util.AttributeSet
import com.lansadex.lib_base.widget.zoom.PointPath.PathMode as LibPathMode

typealias UndoAndRedoListener = com.lansadex.lib_base.widget.zoom.UndoAndRedoListener

/** lib_base 的画板，以本模块的包名引用 */
class ScaleSketchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.lansadex.lib_base.widget.zoom.ScaleSketchView(context, attrs)

/** lib_base 的画笔模式（类型别名够不到嵌套的枚举，故以对象转交） */
object PointPath {
    object PathMode {
        val PEN = LibPathMode.PEN
        val ERASER = LibPathMode.ERASER
    }
}
