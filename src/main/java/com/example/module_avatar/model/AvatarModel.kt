/*
 * Decrypts images bundled in the app's assets, then either shares one through a file in the app
 * cache or saves it through MediaUtils. It also lists asset avatar paths for callers.
 * getAssetsAvatar picks a folder, builds full asset paths, can shuffle them in pairs and trim
 * them, and hands the list to a callback through launchTask. launchTask runs work on IO and
 * returns to Main for the result or the error.
 */
package com.example.module_avatar.model

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.lansadex.lib_base.app.BaseApplication
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.ShareUtils
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarModel : BaseViewModel() {

    /**
     * Read when the model is constructed, so BaseApplication.application must already be set or
     * the !! throws.
     */
    private val PRIVATE_CACHE_DIR: File =
        BaseApplication.application!!.cacheDir //手机内部存储的cacheDir
    fun shareAssetImage(context: Context, path: String) {
        viewModelScope.launch {
            AesUtils.decryptImageFromAssets("AES_KEY_PLACEHOLDER", context, path) {
                //保存到缓存目录
                val cacheDir = File(PRIVATE_CACHE_DIR, "avatar")
                // mkdirs also creates missing parents, and the exists check skips it when the
                // folder is already there.
                if (!cacheDir.exists()) cacheDir.mkdirs()
                val file = MediaUtils.saveImageToFile(it, null, cacheDir)
                ShareUtils.shareImg(context, file.path)
            }
        }
    }

    fun saveAssetImage(context: Context, path: String) {
        AesUtils.decryptImageFromAssets("AES_KEY_PLACEHOLDER", context, path) {
            saveBitmap(context, it)
        }
    }

    fun saveBitmap(context: Context, bitmap: Bitmap) {

        CoroutineScope(Dispatchers.IO).launch {
            MediaUtils.saveBitmap(context, bitmap) { isSuccess, uri ->
                if (isSuccess) {
                    ToastUtils.showShort("保存成功")
                } else {
                    ToastUtils.showShort("保存失败")
                }
            }
        }
    }

    fun getAssetsAvatar(
        context: Context,
        type: String = "情侣0723",
        limit: Int = 0,
        randomValue: Int = 0,
        callback: (List<String>) -> Unit
    ) {
        launchTask({
            // Both listed type values read the same folder; any other type is used directly as the
            // asset folder name.
            val path = if (type == "情侣0723" || type == "情侣0726") "情侣头像1106" else type
            // A null listing becomes an empty list, so a missing folder delivers an empty list
            // rather than failing.
            var images = context.assets.list(path)?.toList() ?: emptyList()
            images = images.map { "$path/$it" }
            if (randomValue != 0) {
                // Pairing keeps neighbours together: [a,b,c,d,e] becomes [[a,b],[c,d],[e]], and
                // each chunk moves as a unit, so a pair stays adjacent after flatten. The same
                // seed always gives the same order.
                val pairs = images.chunked(2)
                // -1 shuffles randomly, any other value shuffles with it as seed
                images = (if (randomValue == -1) pairs.shuffled() else pairs.shuffled(
                    Random(randomValue)
                )).flatten()
            }
            // A limit of 0 means no limit, and a limit above the size returns everything. A
            // negative limit makes take throw, which launchTask catches and logs, so the callback
            // is not called.
            if (limit == 0) images else images.take(limit)
        }) { callback(it) }
    }

    // Runs the task on IO and delivers the failure or the result on Main
    private fun <T> ViewModel.launchTask(
        task: suspend CoroutineScope.() -> T,
        onFail: (Throwable) -> Unit = { LoggerUtils.e(it, "error") },
        onSuccess: (T) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                task()
            }.onFailure {
                // On failure only onFail runs, so the caller's onSuccess never fires for that
                // task.
                withContext(Dispatchers.Main) { onFail(it) }
            }.onSuccess {
                withContext(Dispatchers.Main) { onSuccess(it) }
            }
        }
    }

    // Runs the task on IO and reports on Main whether it succeeded
    private fun ViewModel.launchCallback(
        task: suspend CoroutineScope.() -> Unit,
        onFail: (Throwable) -> Unit = { LoggerUtils.e(it, "error") },
        callback: (Boolean) -> Unit
    ) {
        val asyncJob = viewModelScope.async(Dispatchers.IO) {
            var success = false
            runCatching {
                task()
            }.onFailure {
                withContext(Dispatchers.Main) { onFail(it) }
            }.onSuccess {
                withContext(Dispatchers.Main) { success = true }
            }
            success
        }
        viewModelScope.launch(Dispatchers.Main) {
            callback(asyncJob.await())
        }
    }
}
