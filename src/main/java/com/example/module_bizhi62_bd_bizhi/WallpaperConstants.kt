/*
 * Holds the key string passed to AesUtils and WallpaperInfoActivity.
 */
package com.example.module_bizhi62_bd_bizhi

object WallpaperConstants {
    const val AES_KEY="AES_KEY_PLACEHOLDER"
}
