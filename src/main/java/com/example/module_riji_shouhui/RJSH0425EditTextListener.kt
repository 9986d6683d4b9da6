/*
 * Receives committed and live-edited sticker text with its color and font name.
 */
package com.example.module_riji_shouhui

interface RJSH0425EditTextListener {
    fun rjsh0425editSetTextSticker(text: String, color: String, fontName: String)
    fun rjsh0425editTextLiveChanged(text: String, color: String, fontName: String)

}
