/*
 * Declares a single no-argument callback, goDaKaPage, for an implementing class to handle.
 */
package com.example.module_artcreation_clockin

interface ACCI1208HuiHuaListener {
    fun goDaKaPage()
}
