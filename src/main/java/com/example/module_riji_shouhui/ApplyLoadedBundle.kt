/*
 * Shows a loaded journal with its stickers on the edit screen. If nothing was loaded, it shows a
 * message and closes the screen instead.
 */
package com.example.module_riji_shouhui

import com.example.module_riji_shouhui.RJSH0425EditActivity.RJSH0425EditMode
import com.example.module_riji_shouhui.model.RJSH0425JournalWithStickers

/** 按已加载日记与其关联贴图呈现界面。 */
private fun RJSH0425EditActivity.applyLoadedBundle(bundle: RJSH0425JournalWithStickers?) {
    stopLoading()
    if (bundle == null) {
        showToast("数据不存在")
        finish()
        return
    }
    currentEntity = bundle.journal
    selectedBackground = bundle.journal.background
    applyBackground(selectedBackground)
    restoreStickers(bundle.stickers)
    // A non-empty snapshot path selects Read mode. A null or empty path selects Default mode.
    mode = if (bundle.journal.snapshotPath.isNullOrEmpty()){
        RJSH0425EditMode.Default
    }else{
        RJSH0425EditMode.Read
    }
    applyModeUi()
}
