/*
 * Must be called from a coroutine. Loading and decoding run on the caller's dispatcher, and only
 * the hand-off to onReady or the error message is switched to the main thread.
 */
package com.example.module_riji_shouhui

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.example.module_resource_tiezhi.model.Constants
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.lib_net.services.BaseUrlService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 把贴纸来源转成 Drawable，在主线程交给 [onReady]：'net:' 下载，'file:' 解码本地文件，'local:' 或裸路径从 assets 解密。
 * 失败时提示，不回调。
 */
suspend fun rjsh0425NormalizeStickerSource(activity: RJSH0425EditActivity, source: String, onReady: (Drawable) -> Unit) {
    when {
        source.startsWith("net:") -> {
            // Only the file name follows the prefix, and it is appended to STICKER_URL:
            // "net:a.png" downloads STICKER_URL + "a.png".
            val name = source.removePrefix("net:")
            runCatching {
                val body = RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL).build()
                    .create(BaseUrlService::class.java).getUrl(Constants.STICKER_URL + name)
                // use closes the body once Drawable.createFromStream has read it.
                body?.use { Drawable.createFromStream(it.byteStream(), name) }
            }.onSuccess { drawable ->
                withContext(Dispatchers.Main) { drawable?.let(onReady) }
            }.onFailure {
                withContext(Dispatchers.Main) { TipDialog.show("图片下载错误!", WaitDialog.TYPE.ERROR) }
            }
        }

        source.startsWith("file:") -> {
            // decodeFile returns null for a missing or undecodable file, which leads to the toast
            // instead of onReady.
            val bitmap = BitmapFactory.decodeFile(source.removePrefix("file:"))
            withContext(Dispatchers.Main) {
                if (bitmap == null) activity.showToast("图片加载失败") else onReady(BitmapDrawable(activity.resources, bitmap))
            }
        }

        else -> AesUtils.decryptImageFromAssets(null, activity, source.removePrefix("local:")) { bitmap ->
            onReady(BitmapDrawable(activity.resources, bitmap))
        }
    }
}
