/*
 * After a deletion, this ends loading, confirms with a toast and closes the screen.
 */
package com.example.module_riji_shouhui

private fun RJSH0425EditActivity.onJournalDeleted() {
    stopLoading()
    showToast("删除成功")
    finish()
}
