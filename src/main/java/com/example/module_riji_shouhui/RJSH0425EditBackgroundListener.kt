package com.example.module_riji_shouhui

/**
 * Callback receiving the chosen background, either a #-prefixed colour or an image file path.
 */
interface RJSH0425EditBackgroundListener {
    fun rjsh0425editSetBackground(value: String)

}
