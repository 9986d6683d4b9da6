/*
 * Resolves a route path to an activity class name and starts that activity from the application
 * context, with params and extras merged into one bundle.
 */
package com.lansadex.lib_route

import android.content.Intent
import androidx.core.os.bundleOf
import com.lansadex.lib_base.app.BaseApplication

/**
 * The app's route table: a route path names an activity class, started from the application with
 * the given values as extras, each keeping its type.
 */
object ModuleRoute {

    /**
     * Targets are class-name strings, so the table never refers to the classes themselves; a wrong
     * name shows up only as ActivityNotFoundException when started.
     */
    private val routes = mapOf(
        "/avatar/route/list_0726" to "com.example.module_avatar.Avatar0723ListActivity",
        "/avatar/route/preview_0723" to "com.example.module_avatar.Avatar0723PreviewActivity",
        "/avatar/route/preview_0726" to "com.example.module_avatar.Avatar0726PreviewActivity",
        "/ri_ji_shou_hui/route/edit_260425" to "com.example.module_riji_shouhui.RJSH0425EditActivity",
        "/image_edit_kaman/route/ps" to "com.lansadex.module_kaman.ui.edit.ImageEditActivity",
        "/image_edit_kaman/route/cai_jian" to "com.lansadex.module_kaman.ui.CropActivity",
        "/image_edit_kaman/route/pin_tu" to "com.lansadex.module_kaman.ui.PintuActivity",
        "/image_edit_rotating/route/xuan_zhuan" to "com.example.module_image_rotating.TuPianXuanZhuanActivity",
        "/image_edit_draw/route/hua_hua" to "com.module.huahua.ui.TuYaActivity",
        "/puzzle/route/1106" to "com.example.module_puzzle.Puzzle0821ImageActivity"
    )

    /**
     * getValue throws NoSuchElementException for a path not in routes. Params come before extras,
     * so for a repeated key the extras value is the one left in the bundle; bundleOf throws for
     * value types a Bundle cannot hold.
     */
    fun start(path: String, params: List<Pair<String, Any?>> = emptyList(), extras: List<Pair<String, Any?>> = emptyList()) {
        // Throws a NullPointerException if BaseApplication.application has not been set yet.
        val app = BaseApplication.application!!
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an application context
        // rather than an activity.
        app.startActivity(
            Intent().setClassName(app, routes.getValue(path)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundleOf(*(params + extras).toTypedArray()))
        )
    }
}
