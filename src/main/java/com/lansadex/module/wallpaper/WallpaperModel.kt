package com.lansadex.module.wallpaper

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.LoggerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 壁纸视图模型
 */
open class WallpaperModel : BaseViewModel() {

    /**
     * 分享资源文件图片
     * @param context 上下文
     * @param path 文件路径
     * @param aesKey AES密钥
     */
    fun shareAssetImage(context: Context, path: String, aesKey: String? = null) {
        // This is launched in viewModelScope on its main dispatcher, so it is cancelled when the
        // model is cleared.
        viewModelScope.launch {
            WallpaperUtils.shareAssetsImg(context, path, aesKey)
        }
    }

    /**
     * 保存资源文件图片
     * @param context 上下文
     * @param path 文件路径
     * @param aesKey AES密钥
     */
    fun saveAssetImage(context: Context, path: String, aesKey: String? = null) {
        // Unlike sharing, this runs directly on the caller's thread.
        WallpaperUtils.saveAssetsImg(context, path, aesKey)
    }

    /**
     * 设置壁纸
     * @param context 上下文
     * @param bitmap 图片
     */
    fun setupWallpaper(context: Context, bitmap: Bitmap) {
        WallpaperUtils.setupWallpaper(context, bitmap)
    }

    /**
     * 获取所有壁纸路径
     * @param context 上下文
     * @param callback 回调
     */
    fun getAssetsAllWallpaper(context: Context, callback: (List<String>) -> Unit) {
        // Assets must sit two levels deep. For example, classify "a" holding "1.jpg" yields
        // "bendibizhi/a/1.jpg". Files placed directly under "bendibizhi" list as empty and add
        // nothing.
        launchTask(
            task = {
                val allWallPaper = arrayListOf<String>()
                val classifies = context.assets.list("bendibizhi")?.toList() ?: emptyList()

                classifies.forEach { classify ->
                    val currentWallPaper = context.assets.list("bendibizhi/$classify")?.toList() ?: emptyList()
                    allWallPaper.addAll(currentWallPaper.map { "bendibizhi/$classify/$it" })
                }

                return@launchTask allWallPaper
            },
            onSuccess = callback
        )
    }

    /**
     * 获取分类所有壁纸路径
     * @param context 上下文
     * @param classify 分类
     * @param callback 回调
     */
    fun getAssetsWallpaperByClassify(context: Context, classify: String, callback: (List<String>) -> Unit) {
        // An unknown classify lists as empty, so the callback receives an empty list rather than a
        // failure.
        launchTask(
            task = {
                return@launchTask context.assets.list("bendibizhi/$classify")
                    ?.toList()?.map { "bendibizhi/$classify/$it" } ?: emptyList()
            },
            onSuccess = callback
        )
    }

    /**
     * 在IO线程执行任务
     * @param task 任务
     * @param onFail 失败回调, 默认打印错误日志
     * @param onSuccess 成功回调
     */
    private fun <T> ViewModel.launchTask(
        task: suspend CoroutineScope.() -> T,
        onFail: (Throwable) -> Unit = { LoggerUtils.e(it, "error") },
        onSuccess: (T) -> Unit
    ) {
        // Both callbacks also run on the IO thread, so any view updates inside them must switch to
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { task() }
                .onSuccess(onSuccess)
                .onFailure(onFail)
        }
    }
}
