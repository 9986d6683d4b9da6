/*
 * Pairs a display name with a font resource id for the picker.
 */
package com.example.module_riji_shouhui

data class RJSH0425FontItem(
    val name: String,
    val resId: Int
)
