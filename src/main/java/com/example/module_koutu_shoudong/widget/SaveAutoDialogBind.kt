/*
 * Binds the reminder dialog layout so the user can save, discard or cancel before the
 * KouTuImageView's isAuto flag is flipped. Save and discard both toggle isAuto and close the
 * dialog, while cancel only closes it and leaves isAuto as it was.
 */
package com.example.module_koutu_shoudong.widget

import android.view.View
import com.lansadex.lib_base.utils.DialogUtils
import com.example.module_koutu_shoudong.databinding.DialogBaoCunTiXingBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class SaveAutoDialogBind(layout:Int, private val imageView: KouTuImageView) : OnBindView<CustomDialog>(layout){

    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogBaoCunTiXingBinding.bind(v)
        // The holder wraps dismissal of this dialog, so every button closes it the same way.
        val holder = DialogUtils.DialogHolder  {
            dialog.dismiss()
        }
        binding.apply {
            tvSave.setOnClickListener {
                imageView.saveShouDongKouTuImage()
                imageView.isAuto = !imageView.isAuto
                holder.dismiss()
            }
            tvCancel.setOnClickListener {
                holder.dismiss()
            }
            tvNotSave.setOnClickListener {
                // Discarding clears the recorded taps, resets the step counter to 0, then redraws
                // the view without them.
                imageView.imageTapOrigin.clear()
                imageView.imageTapStep = 0
                imageView.invalidate()
                holder.dismiss()
                imageView.isAuto = !imageView.isAuto
            }
        }
    }
}
