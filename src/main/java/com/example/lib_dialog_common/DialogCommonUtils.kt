/*
 * Shows a DialogX confirm dialog and reports the tapped button to the caller; each listener
 * returns false, so the dialog closes after reporting.
 */
package com.example.lib_dialog_common

import com.kongzue.dialogx.dialogs.MessageDialog

object DialogCommonUtils {

    /** A confirm dialog; [action] gets true for OK and false for cancel. */
    fun dialogTip(title: String = "提示", content: String = "确定要删除吗？", action: (Boolean) -> Unit) {
        MessageDialog.show(title, content, "确定", "取消")
            .setOkButton { _, _ -> action(true); false }
            .setCancelButton { _, _ -> action(false); false }
    }
}
