/*
 * Callbacks through which the sticker picker reports uploaded or chosen images.
 */
package com.example.module_riji_shouhui

interface RJSH0425EditImageListener {

    fun rjsh0425editAddUploadSticker(path: String)

    fun rjsh0425editAddImageSticker(source: String, isNetwork: Boolean)

}
