/*
 * Actions passed to KouTuOnStateListener.stateChange to report editing changes.
 */
package com.example.module_koutu_shoudong.widget

enum class KouTuEvent {
    reset,
    redo,
    undo,
    toggleInverse,
    togglePreview,
    toggleAuto,
    save,export
}
