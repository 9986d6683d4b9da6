package com.example.module_riji_shouhui

/**
 * Ends a save: stops loading, shows a success toast, then closes the activity.
 */
fun rjsh0425editSaveDone(activity: RJSH0425EditActivity) {
    activity.stopLoading()
    activity.showToast("保存成功")
    activity.finish()

}
