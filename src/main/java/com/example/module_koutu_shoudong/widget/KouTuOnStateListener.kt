/*
 * Receives KouTuEvent state changes and the file path produced by an export.
 */
package com.example.module_koutu_shoudong.widget

interface KouTuOnStateListener{
    fun stateChange(event:KouTuEvent)
    fun exportPath(path:String)
}
