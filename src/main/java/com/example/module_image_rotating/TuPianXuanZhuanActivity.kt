/*
 * Lets the user rotate one image in 90-degree steps and mirror it horizontally or vertically,
 * showing a preview after each change. The loaded bitmap in baseBitmap is never changed. Every
 * preview and every save rebuilds the image from baseBitmap using the running angle and the two
 * flip flags, so edits never stack on an already edited copy. initIntent picks the image source
 * based on editMode. Save then either hands the result back through BaseDataBus or writes it to
 * system storage. Picking a new image resets all edits.
 */
package com.example.module_image_rotating

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.BaseDataBus
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.d260326.FileManager
import com.example.module_image_rotating.databinding.ActivityTuPianXuanZhuanBinding
import com.kongzue.dialogx.dialogs.MessageDialog

class TuPianXuanZhuanActivity : BaseActivity<BaseViewModel, ActivityTuPianXuanZhuanBinding>(ActivityTuPianXuanZhuanBinding::inflate) {

    /**
     * Grows without limit in steps of ±90 and is reduced only inside matrix. For example, three
     * left turns give -270, and -270 % 360 is still -270, which draws the same as +90.
     */
    private var angle = 0f
    private var baseBitmap: Bitmap? = null

    private var isFlipHorizontal = false
    private var isFlipVertical = false

    private var editMode = 0 // 0-选择图片后保存到相册 1-编辑模式，图片通过BaseDataBus传入并返回

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()

        binding.titleBar.setRightClick { save() }

        // All four edit buttons share one pattern. Each updates the state, then redraws from the
        // original bitmap.
        binding.tvYouZhuan.setOnClickListener {
            if (baseBitmap == null) {
                showToast("请先选择图片")
            } else {
                angle += 90
                binding.iv.setImageBitmap(baseBitmap!!.matrix(angle, isFlipHorizontal, isFlipVertical))
            }
        }
        binding.tvZuoZhuan.setOnClickListener {
            if (baseBitmap == null) {
                showToast("请先选择图片")
            } else {
                angle -= 90
                binding.iv.setImageBitmap(baseBitmap!!.matrix(angle, isFlipHorizontal, isFlipVertical))
            }
        }
        binding.tvShangXia.setOnClickListener {
            if (baseBitmap == null) {
                showToast("请先选择图片")
            } else {
                isFlipVertical = !isFlipVertical
                binding.iv.setImageBitmap(baseBitmap!!.matrix(angle, isFlipHorizontal, isFlipVertical))
            }
        }
        binding.tvShuiPing.setOnClickListener {
            if (baseBitmap == null) {
                showToast("请先选择图片")
            } else {
                isFlipHorizontal = !isFlipHorizontal
                binding.iv.setImageBitmap(baseBitmap!!.matrix(angle, isFlipHorizontal, isFlipVertical))
            }
        }
        binding.btnRePicker.setOnClickListener {
            selectPicture()
        }
    }

    private fun initIntent() {
        binding.titleBar.setTitle(intent.getStringExtra("title") ?: "旋转")
        editMode = intent.getIntExtra("editMode", 0)
        if (editMode == 1) {
            // The entry is removed right after it is read, so it is used only once. If it is
            // missing or is not a Bitmap, baseBitmap stays null and the buttons only show the
            // prompt.
            baseBitmap = BaseDataBus.mutableMap["oldBitmap"] as? Bitmap
            BaseDataBus.mutableMap.remove("oldBitmap")
            binding.iv.setImageBitmap(baseBitmap)
        } else {
            val uriStr = intent.getStringExtra("path")
            if (uriStr == null) {
                showTip()
            } else {
                baseBitmap = AlbumPicker.mapToBitmap(Uri.parse(uriStr), this)
                binding.iv.setImageBitmap(baseBitmap)
            }
        }
    }

    private fun save() {
        if (baseBitmap != null) {
            // Only the raw values are compared. After four right turns the angle is 360f, not 0f,
            // so saving is allowed even though the image looks unchanged.
            if (angle == 0f && !isFlipHorizontal && !isFlipVertical) {
                showToast("请编辑图片后保存")
            } else {
                val bitmap = baseBitmap?.matrix(angle, isFlipHorizontal, isFlipVertical)!!
                if (editMode == 1) {
                    // The edited copy is stored under newBitmap before finishing. baseBitmap
                    // itself is not returned.
                    BaseDataBus["newBitmap"] = bitmap
                    finish()
                } else {
                    showLoading()
                    FileManager.saveBitmapToSystem(this, bitmap, scope = lifecycleScope) {
                        stopLoading()
                        // The save callback reports failure with a null argument.
                        if (it != null) {
                            showSuccess("保存成功")
                        } else {
                            showError("保存失败")
                        }
                    }
                }
            }
        } else {
            showToast("请先选择图片")
        }
    }

    //======================================= 基础 start ===================================================

    fun Bitmap.matrix(
        // 角度
        angle: Float,
        // 是否水平翻转
        isFlipHorizontal: Boolean = false,
        // 是否垂直翻转
        isFlipVertical: Boolean = false
    ): Bitmap {
        val matrix = Matrix().apply { 
            // Both steps are post-operations, so the rotation is applied first. The flip then acts
            // on the already rotated image, along the output's own axes.
            postRotate(angle % 360)
            postScale(if (isFlipHorizontal) -1f else 1f, if (isFlipVertical) -1f else 1f)
        }
        // Because the matrix is not the identity, the new bitmap takes the size of the transformed
        // bounds. A 100x50 image rotated 90 degrees becomes 50x100. The true flag filters the
        // pixels during the transform.
        return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }

    private fun showTip() {
        // setCancelable(false) means the dialog cannot be dismissed on its own. The user must
        // either pick an image or leave the screen.
        MessageDialog.show("提示", "请选择一张图片后继续!", "选择", "退出")
            .setOkButtonClickListener { _, _ ->
                selectPicture()
                false
            }.setCancelButtonClickListener { _, _ ->
                finish()
                false
            }.setCancelable(false)
    }

    private fun selectPicture() {
        AlbumPicker.start(this, isMultiple = false) {
            // If no bitmap can be mapped, this becomes null. The edit state is reset so the new
            // image starts unedited.
            baseBitmap = AlbumPicker.mapToBitmap(it, this).firstOrNull()
            angle = 0f
            isFlipHorizontal = false
            isFlipVertical = false

            binding.iv.setImageBitmap(baseBitmap)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to AlbumPicker so it can handle the result of the picker
        // that start opened.
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }
    //======================================= 基础 end ===================================================

}
