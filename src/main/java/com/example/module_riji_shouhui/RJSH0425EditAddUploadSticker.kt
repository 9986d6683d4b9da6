/*
 * Adds the saved image as a sticker through a file: path, otherwise shows a failure toast.
 */
package com.example.module_riji_shouhui

fun rjsh0425editAddUploadSticker(savedPath: String?, activity: RJSH0425EditActivity) {
    if (!savedPath.isNullOrEmpty()) {
        activity.addImageSticker("file:" + savedPath, null)
        return
    }
    activity.showToast("图片保存失败")

}
