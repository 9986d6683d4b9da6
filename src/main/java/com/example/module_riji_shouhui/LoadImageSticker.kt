/*
 * Loads one image sticker by its source type and hands the drawable to attachImageSticker. The
 * network and file branches switch to the main thread before touching views. When loading fails,
 * those branches show a message and attach nothing.
 */
package com.example.module_riji_shouhui

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.lib_net.services.BaseUrlService
import com.example.module_resource_tiezhi.model.Constants
import com.example.module_riji_shouhui.model.RJSH0425StickerEntity

import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据 [source] 加载图片贴纸。
 *
 * 'net:' 前缀 → 从远程端点下载；'file:' 前缀 → 从本地文件解码；'local:' 或裸路径
 * → 从 assets 解密。加载后的贴纸连同 [fromModel] 与 [restoreOrder] 加入画布。
 */
private suspend fun RJSH0425EditActivity.loadImageSticker(
    source: String,
    fromModel: RJSH0425StickerEntity,
    restoreOrder: Int?
) {
    when {
        source.startsWith("net:") -> {
            val name = source.removePrefix("net:")
            // runCatching wraps both the request and the main-thread attach, so an exception in
            // either one shows the download error dialog.
            runCatching {
                val service = RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL)
                    .build().create(BaseUrlService::class.java)
                val body = service.getUrl(Constants.STICKER_URL + name)
                // If the body is null or Drawable cannot decode the stream, the result is null and
                // nothing is attached, with no error shown. use closes the body after decoding.
                val netDrawable = body?.use { Drawable.createFromStream(it.byteStream(), name) }
                withContext(Dispatchers.Main) {
                    // The source is passed on unchanged, so it keeps its net: prefix.
                    netDrawable?.let { attachImageSticker(it, source, fromModel, restoreOrder) }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    TipDialog.show("图片下载错误!", WaitDialog.TYPE.ERROR)
                }
            }
        }

        source.startsWith("file:") -> {
            val path = source.removePrefix("file:")
            withContext(Dispatchers.Main) {
                // Decoding runs on the main thread. A null bitmap means the path could not be
                // decoded.
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap == null) {
                    showToast("图片加载失败")
                    return@withContext
                }
                val drawable = BitmapDrawable(resources, bitmap)
                attachImageSticker(drawable, source, fromModel, restoreOrder)
            }
        }

        else -> {
            // A bare path is handled like local:. The attached source is always written in local:
            // form, so a.png becomes local:a.png.
            val name = if (source.startsWith("local:")) source.removePrefix("local:") else source
            AesUtils.decryptImageFromAssets(null, this, name)                 {
                    bitmap ->
                val drawable = BitmapDrawable(resources, bitmap)
                attachImageSticker(drawable, "local:$name", fromModel, restoreOrder)
            }
        }
    }
}
