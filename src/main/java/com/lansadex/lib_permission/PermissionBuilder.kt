/*
 * Narrows the requested permissions to what the running API level needs and asks only for those
 * still denied, through a one-off launcher on the activity's result registry. Set onGranted before
 * build, which runs the block at once when nothing is missing and otherwise from the permission
 * result.
 */
package com.lansadex.lib_permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for [permissions] and runs the onGranted block once all are granted. The app asks storage
 * access only to write the gallery: through MediaStore that needs no permission on API 29+, and
 * WRITE_EXTERNAL_STORAGE below.
 */
class PermissionBuilder(vararg permissions: String) {

    /**
     * MANAGE_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE both become WRITE below API 29 and are
     * dropped from 29 on, and distinct removes the duplicate. So (CAMERA, MANAGE, WRITE) gives
     * [CAMERA, WRITE] on API 28 and [CAMERA] on API 33.
     */
    private val permissions = permissions.mapNotNull {
        if (it != Manifest.permission.MANAGE_EXTERNAL_STORAGE && it != Manifest.permission.WRITE_EXTERNAL_STORAGE) it
        else if (Build.VERSION.SDK_INT < 29) Manifest.permission.WRITE_EXTERNAL_STORAGE else null
    }.distinct()
    private var granted: () -> Unit = {}

    fun onGranted(block: () -> Unit) = apply { granted = block }

    fun build(activity: ComponentActivity) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return granted()
        // lateinit lets the result callback refer to its own launcher, so it can unregister it
        // after the single answer.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry
            .register("PermissionBuilder", ActivityResultContracts.RequestMultiplePermissions()) {
                launcher.unregister()
                // A single denial leaves the block unrun, and no other callback is made.
                if (it.values.all { ok -> ok }) granted()
            }
        launcher.launch(missing.toTypedArray())
    }
}
