/*
 * A CustomDialog lifecycle callback whose show and dismiss hooks only run the base
 * DialogLifecycleCallback behaviour.
 */
package com.example.module_koutu_shoudong.widget

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class SaveAutoDialogCallback: DialogLifecycleCallback<CustomDialog>() {
    override fun onDismiss(dialog: CustomDialog) {
        super.onDismiss(dialog)
    }

    override fun onShow(dialog: CustomDialog) {
        super.onShow(dialog)
    }
}
