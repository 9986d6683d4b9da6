/*
 * Hosting activity supplies the sketch view the edit fragment draws onto.
 */
package com.example.module_riji_shouhui

import com.example.module_riji_shouhui.widget.sketch.ScaleSketchView

/**
 * 由宿主页面提供画板视图。
 */
interface RJSH0425EditSketchHost {
    fun provideSketchView(): ScaleSketchView
}
