/*
 * Decrypts images bundled in the app's assets with an AES key, then either saves them through
 * MediaUtils or writes them to a cache subfolder and shares that file. Both paths run inside the
 * callback of AesUtils.decryptImageFromAssets and use DEFAULT_KEY when no key is passed. A
 * separate method applies a bitmap as the static wallpaper on its own thread, showing a wait
 * dialog and reporting the outcome by toast.
 */
package com.lansadex.module.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ToastUtils
import com.lansadex.lib_base.app.BaseApplication
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.ShareUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WallpaperUtils {
    private const val DEFAULT_KEY = "AES_KEY_PLACEHOLDER"

    /**
     * Resolved when the object is first used, so BaseApplication.application must already be set
     * or the !! throws.
     */
    private val PRIVATE_CACHE_DIR: File = BaseApplication.application!!.cacheDir

    // 保存内置文件壁纸
    fun saveAssetsImg(context: Context, path: String, aesKey: String? = null) {
        // Saving starts only once the bitmap is decrypted, and runs on the IO dispatcher.
        AesUtils.decryptImageFromAssets(aesKey ?: DEFAULT_KEY, context, path) { bitmap ->
            CoroutineScope(Dispatchers.IO).launch {
                MediaUtils.saveBitmap(context, bitmap) { isSuccess, _ ->
                    ToastUtils.showShort(if (isSuccess) "保存成功" else "保存失败")
                }
            }
        }
    }

    // 分享内置文件壁纸
    fun shareAssetsImg(context: Context, path: String, aesKey: String? = null) {
        AesUtils.decryptImageFromAssets(aesKey ?: DEFAULT_KEY, context, path) { bitmap ->
            val cacheDir = File(PRIVATE_CACHE_DIR, "wallpaper")
            // The shared file lives in a "wallpaper" subfolder of the app cache, created on first
            // use.
            if (!cacheDir.exists())
                cacheDir.mkdirs()

            MediaUtils.saveImageToFile(bitmap, null, cacheDir).let {
                ShareUtils.shareImg(context, it.path)
            }
        }
    }

    // 设置静态壁纸
    fun setupWallpaper(context: Context, bitmap: Bitmap) {
        val instance = WallpaperManager.getInstance(context)
        // WallpaperManager.setBitmap blocks, so it runs on a new thread instead of the caller's.
        Thread {
            val result = runCatching {
                WaitDialog.show("请稍等...")
                instance.setBitmap(bitmap)
            }

            // A Result is either success or failure, so exactly one of these two blocks runs, and
            // each dismisses the dialog.
            if (result.isSuccess) {
                WaitDialog.dismiss()
                ToastUtils.showShort("设置成功!返回桌面查看")
            }

            result.exceptionOrNull()?.let {
                WaitDialog.dismiss()
                LoggerUtils.e("设置静态壁纸失败", it.toString())
                ToastUtils.showShort("设置失败!")
            }
        }.start()
    }
}
