/*
 * Lets the user load one image, pick a crop mode and save the result to the system gallery. The
 * image comes from the "path" intent extra or, failing that, from AlbumPicker. The adapter's
 * header switches to the plain image view. Each list entry switches to the crop view with its own
 * CropImageOptions. Two flags link the flows: hasImg blocks saving until an image is loaded, and
 * showCrop picks which view save() reads its bitmap from.
 */
package com.lansadex.module_kaman.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.AlbumType
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.module_kaman.R
import com.lansadex.module_kaman.databinding.ActivityCropBinding
import com.lansadex.module_kaman.databinding.ItemCropHeadBinding
import com.lansadex.module_kaman.databinding.ItemCropType2Binding
import com.kongzue.dialogx.dialogs.MessageDialog

class CropActivity : BaseActivity<BaseViewModel, ActivityCropBinding>(ActivityCropBinding::inflate) {
  /**
   * src is the icon resource and string the label. As a data class it compares by value, which is
   * how the click handler's when matches a clicked entry against list entries.
   */
  private data class AdapterData(val src: Int, val string: String)

  /**
   * True means save() reads the cropped output of ivCrop; false means it snapshots ivNor as shown.
   */
  private var showCrop = true
  /**
   * Set only once an image URI has been applied to both views.
   */
  private var hasImg = false

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwards every result so AlbumPicker can hand the picked URIs to the selectPicture callback.
    AlbumPicker.onActivityResult(requestCode, resultCode, data)
  }

  override fun initView() {
    setRootStatusBarPadding()
    initInformationFlowAd(binding.ad)
    binding.rv.adapter = getAdapter()
    binding.titleBar.setRightTextClick { save() }
    binding.btnRePicker.setOnClickListener {
      selectPicture()
    }
    initMain()
  }

  private fun save() {
    if (!hasImg) {
      showToast("请先选择图片")
      return
    }
    val bitmap = if (showCrop) {
      val bitmap = binding.ivCrop.getCroppedImage()
      // An oval crop still comes back as a rectangular bitmap, so it is passed through
      // toOvalBitmap.
      if (bitmap != null && binding.ivCrop.cropShape == CropImageView.CropShape.OVAL) {
        CropImage.toOvalBitmap(bitmap)
      } else {
        bitmap
      }
    } else {
      // drawToBitmap captures the view at its on-screen size, not the source image's full
      // resolution.
      binding.ivNor.drawToBitmap()
    }
    if (bitmap != null) {
      showLoading()
      FileManager.saveBitmapToSystem(this, bitmap, scope = lifecycleScope) {
        stopLoading()
        // A non-null callback value means the save succeeded.
        if (it != null) {
          showSuccess("保存成功")
        } else {
          showError("保存失败")
        }
      }
    } else {
      showToast("裁剪失败")
      LoggerUtils.e("bitmap为空")
    }
  }

  private fun getAdapter() = AdapterUtils.createBindingSelectAdapter<AdapterData, ItemCropType2Binding>().apply {
    setHeadView(R.layout.item_crop_head)
    // Captured when the header binds so list clicks can clear the header's selected state; it
    // stays null until then.
    var headText: TextView? = null
    bindHeader {
      val binding = ItemCropHeadBinding.bind(it)
      headText = binding.itemText
      binding.root.setOnClickListener {
        // Header mode shows the uncropped image and removes the selection from every list entry.
        hideCrop()
        clearSelections()
        binding.itemText.isSelected = true
      }
    }
    val list = listOf(
      AdapterData(R.mipmap.crop_pic_ziyou, "自由"),
      AdapterData(R.mipmap.crop_pic_1to1, "1:1"),
      AdapterData(R.mipmap.crop_pic_2to3, "2:3"),
      AdapterData(R.mipmap.crop_pic_3to2, "3:2"),
      AdapterData(R.mipmap.crop_pic_3to4, "3:4"),
      AdapterData(R.mipmap.crop_pic_4to3, "4:3"),
      AdapterData(R.mipmap.crop_pic_9to16, "9:16"),
      AdapterData(R.mipmap.crop_pic_16to9, "16:9"),
      AdapterData(R.mipmap.icon_caijian_yuanxin, "圆")
    )
    // Each click builds fresh options, so nothing from the last mode carries over. list[0] matches
    // no branch and keeps the default options, which give the free-form crop.
    setOnClickListener {
      headText?.isSelected = false
      showCrop()
      val option = CropImageOptions()
      when (it) {
        list[1] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 1
          option.aspectRatioY = 1
        }

        list[2] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 2
          option.aspectRatioY = 3
        }

        list[3] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 3
          option.aspectRatioY = 2
        }

        list[4] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 3
          option.aspectRatioY = 4
        }

        list[5] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 4
          option.aspectRatioY = 3
        }

        list[6] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 9
          option.aspectRatioY = 16
        }

        list[7] -> {
          option.cropShape = CropImageView.CropShape.RECTANGLE
          option.fixAspectRatio = true
          option.aspectRatioX = 16
          option.aspectRatioY = 9
        }

        list[8] -> {
          option.cropShape = CropImageView.CropShape.OVAL
          // No aspect ratio is set here, so the fixed ratio is whatever CropImageOptions starts
          // with.
          option.fixAspectRatio = true
        }
      }
      // The chosen shape and ratio are applied to the image already loaded in ivCrop.
      binding.ivCrop.setImageCropOptions(option)
    }
    setNewData(list)
    setSelectItem(1)
  }

  private fun hideCrop() {
    showCrop = false
    binding.ivCrop.hide()
    binding.ivNor.show()
  }

  private fun showCrop() {
    showCrop = true
    binding.ivCrop.show()
    binding.ivNor.hide()
  }

  private fun initMain() {
    val title = intent.getStringExtra("title") ?: "裁剪"
    binding.titleBar.setTitle(title)
    val path = intent.getStringExtra("path")
    if (path != null) {
      val uri = Uri.parse(path)
      // Both views get the same URI, so switching modes never needs a reload.
      binding.ivCrop.setImageUriAsync(uri)
      binding.ivNor.setImageURI(uri)
      hasImg = true
      showCrop = true
    } else {
      // With no path there is nothing to crop, so a dialog asks the user to pick an image or
      // leave.
      showTip()
    }
  }

  private fun showTip() {
    MessageDialog.show("提示", "请选择一张图片后继续!", "选择", "退出")
      .setOkButtonClickListener { _, _ ->
        selectPicture()
        false
      }
      .setCancelButtonClickListener { _, _ ->
        finish()
        false
      }
      .setCancelable(false)
  }

  private fun selectPicture() {
    AlbumPicker.start(this@CropActivity, AlbumType.Image, false) {
      // An empty selection returns early and leaves the current image and both flags as they were.
      val uri = it.firstOrNull() ?: return@start
      binding.ivCrop.setImageUriAsync(uri)
      binding.ivNor.setImageURI(uri)
      hasImg = true
      showCrop = true
    }
  }
}
