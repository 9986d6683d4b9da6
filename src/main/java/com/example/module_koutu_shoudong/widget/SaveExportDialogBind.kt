/*
 * Binds the same reminder layout for export. Saving and discarding both end by passing the
 * listener a path of the form cacheDir/subDir/baseImageName_N.png, where N is the last index of
 * cacheDirImages. Cancel only closes the dialog and reports nothing.
 */
package com.example.module_koutu_shoudong.widget

import android.view.View
import com.lansadex.lib_base.utils.DialogUtils
import com.example.module_koutu_shoudong.databinding.DialogBaoCunTiXingBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.io.File

class SaveExportDialogBind(layout:Int,private val imageView: KouTuImageView) : OnBindView<CustomDialog>(layout){

    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogBaoCunTiXingBinding.bind(v)
        val holder = DialogUtils.DialogHolder  {
            dialog.dismiss()
        }
        binding.apply {
            tvSave.setOnClickListener {
                // The path is built inside the callback passed to the save call, so cacheDirImages
                // is read only when that callback runs. With 3 entries, the file is named
                // baseImageName_2.png.
                imageView.saveShouDongKouTuImage {
                    val fileName = "${imageView.baseImageName}_${imageView.cacheDirImages.size - 1}.png"
                    val file = File(imageView.context.cacheDir,"${imageView.subDir}/$fileName")
                    // With no listener set, the safe call skips reporting the path.
                    imageView.onStateListener?.exportPath(file.path)
                    holder.dismiss()
                }

            }
            tvCancel.setOnClickListener {
                holder.dismiss()
            }
            tvNotSave.setOnClickListener {
                imageView.imageTapOrigin.clear()
                imageView.imageTapStep = 0
                imageView.invalidate()
                holder.dismiss()
                // Without saving, the same index rule names whatever entry cacheDirImages already
                // holds last.
                val fileName = "${imageView.baseImageName}_${imageView.cacheDirImages.size - 1}.png"
                val file = File(imageView.context.cacheDir,"${imageView.subDir}/$fileName")
                imageView.onStateListener?.exportPath(file.path)
            }
        }
    }
}
