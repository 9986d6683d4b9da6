/*
 * Stores the journal id and the entity, which may be null. It then resets the screen to Default
 * mode and redraws it.
 */
package com.example.module_riji_shouhui

import com.example.module_riji_shouhui.RJSH0425EditActivity.RJSH0425EditMode
import com.example.module_riji_shouhui.model.RJSH0425JournalEntity

private fun RJSH0425EditActivity.applyLoadedJournal(
    id: Long,
    entity: RJSH0425JournalEntity?
) {
    journalId = id
    currentEntity = entity
    mode = RJSH0425EditMode.Default
    applyModeUi()
}
