/*
 * Lets the user pick one picture from the album and edit it in place with crop presets, image
 * stickers, text stickers and freehand drawing, then save a snapshot of the composed layout. The
 * working picture lives in bitmap; every editing panel opened through showLayout requires it, and
 * crop() replaces it while keeping the plain and crop image views showing the same picture. Only
 * one of five bottom panels is visible at a time, and showMain returns to the main panel and
 * unlocks the sticker view. The sticker and drawing layers are locked and unlocked as panels open
 * and close, so touches go to the layer being edited. One color list and colorIndex are shared by
 * the text and pen panels.
 */
package com.lansadex.module_diy_image

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.core.view.doOnPreDraw
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.recycler.takeAndRemove
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.KeyboardUtils
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.lib_base.widget.sticker.DrawableSticker
import com.lansadex.lib_base.widget.sticker.TextSticker
import com.lansadex.lib_base.widget.zoom.PointPath
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.lib_net.services.BaseUrlService
import com.lansadex.module_diy_image.databinding.ActivityDiyImageBinding
import com.lansadex.module_diy_image.databinding.Dialog26ColorPickerBinding
import com.lansadex.module_diy_image.databinding.Item26ShiKuangDongTuTextColorBinding
import com.lansadex.module_diy_image.databinding.ItemCropHeadBinding
import com.lansadex.module_diy_image.databinding.ItemCropType2Binding
import com.lansadex.module_diy_image.databinding.ItemDi0323StickerBinding
import com.lansadex.module_diy_image.databinding.ItemTextTypefaceBinding
import com.example.module_resource_tiezhi.model.Constants
import com.example.module_resource_tiezhi.model.Sticker260323Entity
import com.example.module_resource_tiezhi.model.Sticker260323ViewModel
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView

import java.io.InputStream
import kotlinx.coroutines.launch
import okhttp3.internal.toHexString

/**
 * Screen class; its view model supplies the sticker list used when resources come from the
 * network.
 */
class DiyImageActivity :
    BaseActivity<Sticker260323ViewModel, ActivityDiyImageBinding>(ActivityDiyImageBinding::inflate, Sticker260323ViewModel::class.java) {

    /**
     * Current working picture; while it is null, showLayout and crop() only show a toast, and save
     * hands no snapshot to FileManager.
     */
    private var bitmap: Bitmap? = null
    private lateinit var colorAdapter: BindingRvSelectAdapter<Int, Item26ShiKuangDongTuTextColorBinding>
    /**
     * Adapter position of the chosen color in colorAdapter, where position 0 is the header that
     * opens the picker, so the color itself is baseColors[colorIndex - 1]; it starts at 1, the
     * first list entry.
     */
    private var colorIndex: Int = 1
    /**
     * Font list for the text panel, built on first access from bundled asset files; each pair
     * holds the display label and the typeface used both for its preview and for rendering text
     * stickers.
     */
    private val typefaceData: List<Pair<String, Typeface>> by lazy {
        listOf(
            "字魂扁桃体" to Typeface.createFromAsset(this.assets, "字魂扁桃体.ttf"),
            "抖音美好体" to Typeface.createFromAsset(this.assets, "抖音美好体.otf"),
            "联想小新黑体" to Typeface.createFromAsset(this.assets, "联想小新黑体.ttf"),
            "阿里妈妈刀隶体" to Typeface.createFromAsset(this.assets, "阿里妈妈刀隶体.ttf"),
            "阿里妈妈方圆体" to Typeface.createFromAsset(this.assets, "阿里妈妈方圆体.ttf"),
            "飞波正点体" to Typeface.createFromAsset(this.assets, "飞波正点体.otf"),
            "鸿雷拙书简体" to Typeface.createFromAsset(this.assets, "鸿雷拙书简体.otf"),
        )
    }
    private lateinit var typefaceAdapter: BindingRvSelectAdapter<Pair<String, Typeface>, ItemTextTypefaceBinding>

    /**
     * Preset colors as hex strings, parsed once into baseColors.
     */
    private var baseColorsStr =
        listOf(
            "#FFFFFF", "#4B4B4B", "#000000", "#E43232",
            "#FF7531", "#FFBC4A", "#7FC531", "#54A4FF",
            "#A765F9", "#FF87E8", "#FFEB1C", "#31B9C5",
            "#375C33", "#3157C5", "#F5569D", "#FA4E4E",
            "#8C2A7D", "#A898A4", "#A26E54", "#5F3B3B",
            "#74929C", "#49667A", "#98C6D4", "#BADBE9",
            "#BADBE9", "#719583", "#406C5D", "#94CCAD",
            "#B6E0CC", "#B6E0CC", "#A98586", "#815A53",
            "#E8B2B4", "#F6CDCC", "#F3E4E3", "#848BA8",
            "#5E5E83", "#AFBCE7", "#CDD3F6", "#CDD3F6"
        )
    /**
     * Pen alpha from 0 to 255, set by the pen-alpha seek bar and merged into the paint color by
     * changePenColor.
     */
    private var penAlpha: Int = 255
    /**
     * Mutable because a color chosen in the picker dialog is prepended, so the list grows by one
     * entry per custom color.
     */
    private var baseColors = baseColorsStr.map { it.toColorInt() }
    /**
     * True while the crop view is shown instead of the plain image view; crop() reads it to choose
     * between a real crop and a snapshot of the plain view.
     */
    private var showCrop: Boolean = true

    /**
     * Order matters here: the drawing board is locked and the plain view shown before any panel
     * exists, the crop preset adapter is built, stickers come from the network or from assets
     * depending on AppConfigInfo.RESOURCE_MODE, and clearHuaBan puts the drawing tools in pen mode
     * before the click handlers are attached.
     */
    override fun initView() {
        setTopView(binding.titleBar)
        initIntent()
        binding.tvPickImage.setOnClickListener {
            pickImage()
        }

        initStickerAndDraw()

        // Drawing stays off until the freehand panel unlocks it, so touches reach the stickers and
        // images.
        binding.huaBan.setIsLock(true)

        hideCrop()

        val adapter = getAdapter()
        binding.rv.adapter = adapter

        if (AppConfigInfo.RESOURCE_MODE == 0) {
            initNetworkAdapter()
        } else {
            initLocalAdapter()
        }

        initTextTypefaceAdapter()
        initColorAdapter()

        clearHuaBan()

        initEvent()

        initInformationFlowAd(binding.ad)
    }

    /**
     * The view model delivers all entries at once, and the adapter is fed from that list 12 at a
     * time through takeAndRemove. The load-more listener is attached only after the data arrives;
     * it keeps adding while the list is non-empty, then reports no more data. Clicking an entry
     * passes its img path to addImageSticker.
     */
    private fun initNetworkAdapter() {
        val adapter = AdapterUtils.createBindingAdapter<Sticker260323Entity, ItemDi0323StickerBinding> { holder, item ->
            holder.binding.itemImg.load(Constants.STICKER_URL + item.img)
        }
        adapter.setOnClickListener {
            addImageSticker(it.img)
        }
        binding.rvTieZhi.adapter = adapter
        model.getData {
            val list = it.toMutableList()
            adapter.setNewData(list.takeAndRemove(12))
            binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
                if (list.isNotEmpty()) {
                    adapter.addData(list.takeAndRemove(12))
                    refreshLayout.finishLoadMore()
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    /**
     * Every file in each subfolder of tiezhi_20260323 becomes a full asset path, decrypted with
     * AesUtils for the thumbnail and again when added as a sticker. Paging works as in the network
     * list, 12 entries per batch. A missing folder yields an empty list.
     */
    private fun initLocalAdapter() {
        val adapter = AdapterUtils.createBindingAdapter<String, ItemDi0323StickerBinding> { holder, item ->
            AesUtils.decryptImageFromAssets(context = this@DiyImageActivity, fileName = item) { bitmap ->
                holder.binding.itemImg.setImageBitmap(bitmap)
            }
        }
        adapter.setOnClickListener {
            addImageSticker(it)
        }
        binding.rvTieZhi.adapter = adapter
        val list = mutableListOf<String>()
        this.assets.list("tiezhi_20260323")?.toList().orEmpty().forEach { dir ->
            list.addAll(this.assets.list("tiezhi_20260323/$dir")
                ?.map { "tiezhi_20260323/$dir/$it" }
                .orEmpty())
        }
        adapter.setNewData(list.takeAndRemove(12))
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            if (list.isNotEmpty()) {
                adapter.addData(list.takeAndRemove(12))
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Uses the optional "title" extra as the toolbar title; without it the layout's own title
     * stays.
     */
    private fun initIntent() {
        intent.getStringExtra("title")?.let {
            binding.titleBar.setTitle(it)
        }
    }

    private fun initStickerAndDraw() {
        binding.layoutMain.doOnPreDraw {
            binding.stickerView
            binding.huaBan
        }
    }


    private fun pickImage() {
        AlbumPicker.start(this, isMultiple = false) {
            updatePickImage(it.firstOrNull())
        }
    }

    /**
     * A null uri leaves the previous picture in place. The pick prompt stays visible until some
     * picture has loaded, including when decoding returns null.
     */
    private fun updatePickImage(uri: Uri?) {
        uri?.let { uri ->
            bitmap = getBitmapFromUri(uri)
            binding.ivNor.setImageBitmap(bitmap)
            binding.ivCrop.setImageBitmap(bitmap)
        }
        binding.tvPickImage.isGone = bitmap != null
    }

    /**
     * Returns null when the stream cannot be opened or decoded; exceptions are printed rather than
     * thrown.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        return bitmap
    }


    /**
     * Shows only the panel passed in and hides the other four; with no picture yet it shows a
     * toast and changes nothing.
     */
    private fun showLayout(view: View) {
        if (bitmap == null) {
            showToast("请先选择图片")
            return
        }
        binding.lEventMain.isGone = view != binding.lEventMain
        binding.lEventShouHui.isGone = view != binding.lEventShouHui
        binding.lEventTieZhi.isGone = view != binding.lEventTieZhi
        binding.lEventCaijian.isGone = view != binding.lEventCaijian
        binding.lEventWenZi.isGone = view != binding.lEventWenZi
    }

    private fun save() {
        // Leaves any editing panel first, unlocking stickers and dropping the sticker selection, so
        // the snapshot of the picture with its stickers, text and drawing carries no selection
        // frame. A null result from the save callback means failure.
        showMain()
        FileManager.saveBitmapToSystem(this, bitmap?.let { binding.layoutMain.drawToBitmap() }, scope = lifecycleScope) {
            showToast(if (it != null) "保存成功,可前往相册查看" else "保存失败,请检查权限后重试")
        }
    }

    private fun showMain() {
        binding.lEventMain.visibility = View.VISIBLE
        binding.lEventShouHui.visibility = View.GONE
        binding.lEventTieZhi.visibility = View.GONE
        binding.lEventCaijian.visibility = View.GONE
        binding.lEventWenZi.visibility = View.GONE
        binding.stickerView.setLocked(false)
        binding.stickerView.clearSelect()
    }

    /**
     * Every panel's OK button ends in showMain. Entering crop or freehand locks the sticker view
     * so touches reach the crop frame or the drawing board; the freehand OK locks the board again,
     * while showMain unlocks the stickers.
     */
    private fun initEvent() {
        binding.titleBar.setRightClick {
            save()
        }

        // Tapping the picture outside any sticker drops the sticker selection.
        binding.ivNor.setOnClickListener {
            binding.stickerView.clearSelect()
        }

        binding.ivCrop.setOnClickListener {
            binding.stickerView.clearSelect()
        }

        binding.tvTieZhi.setOnClickListener {
            showLayout(binding.lEventTieZhi)
        }

        binding.lEventTieZhiOk.setOnClickListener {
            showMain()
        }

        // The crop panel opens with the crop view visible, even if the header entry had hidden it
        // before.
        binding.tvCaijian.setOnClickListener {
            binding.stickerView.setLocked(true)
            showCrop()
            showLayout(binding.lEventCaijian)
        }

        // crop() must run while the crop view is still shown, because it reads showCrop; calling
        // hideCrop first would make it snapshot the plain view instead.
        binding.lEventCaijianOk.setOnClickListener {
            crop()
            hideCrop()
            showMain()
        }

        // The same colorAdapter serves the text and pen panels, so it is attached to whichever
        // list is opening and scrolled to the shared selection.
        binding.tvWenZi.setOnClickListener {
            showLayout(binding.lEventWenZi)
            binding.rvTextColor.adapter = colorAdapter
            binding.rvTextColor.scrollToPosition(colorIndex)
        }

        // Adds the sticker, clears the input and hides the keyboard; empty text adds nothing but
        // still closes the panel.
        binding.lEventWenZiOk.setOnClickListener {
            addTextSticker()
            binding.tvText.setText("")
            KeyboardUtils.hideKeyboard(this)
            showMain()
        }

        // The drawing board is unlocked while stickers are locked, so strokes go only to the
        // board.
        binding.tvShouHui.setOnClickListener {
            binding.stickerView.setLocked(true)
            binding.huaBan.setIsLock(false)
            showLayout(binding.lEventShouHui)
            binding.rvPenColor.adapter = colorAdapter
            binding.rvPenColor.scrollToPosition(colorIndex)
        }

        binding.lEventShouHuiOk.setOnClickListener {
            binding.huaBan.setIsLock(true)
            showMain()
        }

        // Switching to pen mode shows the pen options and reapplies the current color and alpha to
        // the paint, since a color picked while in eraser mode is not applied to the paint.
        binding.tvDrawHuaBi.setOnClickListener {
            if (!binding.tvDrawHuaBi.isSelected) {
                binding.tvDrawHuaBi.isSelected = true
                binding.tvDrawXiangPi.isSelected = false
                binding.lEventExtensionPen.visibility = View.VISIBLE
                binding.huaBan.setMode(PointPath.PathMode.PEN)
                changePenColor()
            }
        }

        // Eraser mode hides the pen options with INVISIBLE, so the layout keeps their space.
        binding.tvDrawXiangPi.setOnClickListener {
            if (!binding.tvDrawXiangPi.isSelected) {
                binding.tvDrawXiangPi.isSelected = true
                binding.tvDrawHuaBi.isSelected = false
                binding.lEventExtensionPen.visibility = View.INVISIBLE
                binding.huaBan.setMode(PointPath.PathMode.ERASER)
            }
        }

        // Text alpha is read as a percent only when a text sticker is added; this listener just
        // updates the label.
        binding.seekBarTextAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            )
            {
                binding.tvSeekBarTextAlpha.text = "${progress}%"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The width is applied to the board on every progress change, not only when the drag ends.
        binding.seekBarPenSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvSeekBarPenSize.text = "${progress}"
                binding.huaBan.setPaintWidth(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The label converts 0–255 to a percent, e.g. 128 gives 128 / 255 * 100 = 50.2, shown as
        // "50%". The paint color is rebuilt only when the drag ends.
        binding.seekBarPenAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvSeekBarPenAlpha.text = "${(progress.toFloat() / 255 * 100).toInt()}%"
                penAlpha = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                changePenColor()
            }
        })
    }


    /**
     * With the crop view shown, the area comes from the cropper; after the header entry hid it,
     * the plain view is drawn to a bitmap at its on-screen size instead. The result replaces
     * bitmap and both image views, so later crops start from it.
     */
    private fun crop() {
        if (this.bitmap == null) {
            showToast("请先选择图片")
            return
        }
        var bitmap = if (showCrop) {
            binding.ivCrop.getCroppedImage()
        } else {
            binding.ivNor.drawToBitmap()
        }
        if (bitmap != null) {
            // The cropper returns a rectangular bitmap even for the oval shape, so the area
            // outside the oval is cleared here; the uncropped view keeps its whole picture.
            if (showCrop && binding.ivCrop.cropShape == CropImageView.CropShape.OVAL) {
                bitmap = CropImage.toOvalBitmap(bitmap)
            }
            this.bitmap = bitmap
            binding.ivNor.setImageBitmap(this.bitmap)
            binding.ivCrop.setImageBitmap(this.bitmap)
        } else {
            showToast("裁剪失败")
            LoggerUtils.e("bitmap为空")
        }
    }

    /**
     * Builds an ARGB string from penAlpha and the selected color. Example: penAlpha 10 gives hex
     * "a", padded to "0a"; #E43232 masked to its low 24 bits prints "E43232", so the paint gets
     * #0aE43232. The color is read at colorIndex - 1 because adapter position 0 is the header.
     */
    private fun changePenColor() {
        var alpha = penAlpha.toHexString()
        if (alpha.length == 1) {
            alpha = "0$alpha"
        }
        // RGB part of the selected color, custom colors included
        var color = String.format("%06X", baseColors[colorIndex - 1] and 0xFFFFFF)
        binding.huaBan.setPaintColor("#${alpha}${color}".toColorInt())
    }

    /**
     * One crop preset: icon resource and label.
     */
    private data class CropData(val src: Int, val string: String)

    /**
     * The header entry hides the crop view, so crop() snapshots the plain view; each list entry
     * shows the crop view and applies its options. Entries are matched by data-class equality
     * against list positions: 1 to 7 fix rectangular ratios, 8 sets an oval, and entry 0 keeps
     * default CropImageOptions, leaving the frame free. headText is captured when the header binds
     * so that choosing a list entry can clear the header's selected state.
     */
    private fun getAdapter(): BindingRvSelectAdapter<CropData, ItemCropType2Binding> {
        val adapter = AdapterUtils.createBindingSelectAdapter<CropData, ItemCropType2Binding> { holder, item ->
            holder.binding.itemImg.setImageResource(item.src)
            holder.binding.itemText.text = item.string
        }
        adapter.setHeadView(R.layout.item_crop_head)
        var headText: TextView? = null
        adapter.bindHeader {
            val headBinding = ItemCropHeadBinding.bind(it)
            headText = headBinding.itemText
            headBinding.root.setOnClickListener {
                hideCrop()
                adapter.clearSelections()
                headBinding.itemText.isSelected = true
            }
        }

        val list =
            listOf<CropData>(
                CropData(R.mipmap.crop_pic_ziyou, "自由"),
                CropData(R.mipmap.crop_pic_1to1, "1:1"),
                CropData(R.mipmap.crop_pic_2to3, "2:3"),
                CropData(R.mipmap.crop_pic_3to2, "3:2"),
                CropData(R.mipmap.crop_pic_3to4, "3:4"),
                CropData(R.mipmap.crop_pic_4to3, "4:3"),
                CropData(R.mipmap.crop_pic_9to16, "9:16"),
                CropData(R.mipmap.crop_pic_16to9, "16:9"),
                CropData(R.mipmap.icon_caijian_yuanxin, "圆"),
            )

        adapter.setOnClickListener {
            headText?.isSelected = false
            showCrop()
            // Options start from defaults on each click rather than from the previous preset.
            val options = CropImageOptions()
            if (it == list[1]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 1
                options.aspectRatioY = 1
            } else if (it == list[2]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 2
                options.aspectRatioY = 3
            } else if (it == list[3]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 3
                options.aspectRatioY = 2
            } else if (it == list[4]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 3
                options.aspectRatioY = 4
            } else if (it == list[5]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 4
                options.aspectRatioY = 3
            } else if (it == list[6]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 9
                options.aspectRatioY = 16
            } else if (it == list[7]) {
                options.cropShape = CropImageView.CropShape.RECTANGLE
                options.fixAspectRatio = true
                options.aspectRatioX = 16
                options.aspectRatioY = 9
            } else if (it == list[8]) {
                options.cropShape = CropImageView.CropShape.OVAL
                options.fixAspectRatio = true
            }
            binding.ivCrop.setImageCropOptions(options)
        }
        adapter.setNewData(list)
        adapter.setSelectItem(1)

        return adapter
    }

    /**
     * showCrop and the visibility of the two image views are changed together only here and in
     * showCrop().
     */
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

    /**
     * The fonts are loaded here, on first access of typefaceData, and the first font starts
     * selected.
     */
    private fun initTextTypefaceAdapter() {
        typefaceAdapter = AdapterUtils.createBindingSelectAdapter<Pair<String, Typeface>, ItemTextTypefaceBinding> { holder, item ->
            holder.binding.tv.text = item.first
            holder.binding.tv.typeface = item.second
        }
        binding.rvTextTypeface.adapter = typefaceAdapter
        typefaceAdapter.setNewData(typefaceData)
        typefaceAdapter.setSelectItem(0)
    }

    /**
     * The header at position 0 opens the color picker; a picked color is prepended, the data reset
     * and position 1, the new color, selected. A list click stores its position unless it is 0,
     * and changes the pen color only while the freehand panel is open in pen mode; the text panel
     * reads colorIndex later in addTextSticker.
     */
    private fun initColorAdapter() {
        colorAdapter = AdapterUtils.createBindingSelectAdapter<Int, Item26ShiKuangDongTuTextColorBinding> { holder, item ->
            holder.binding.lColor.setBackgroundColor(item)
        }
        colorAdapter.setHeadView(R.layout.item_26_shi_kuang_dong_tu_text_color_top)
        colorAdapter.setHeaderClickListener {
            showColorPickDialog {
                baseColors = listOf(it) + baseColors
                colorAdapter.setNewData(baseColors)
                colorAdapter.setSelectItem(1)
                colorIndex = 1
            }
        }
        colorAdapter.setOnClickListener2 { item, position ->
            if (position != 0) {
                colorIndex = position
            }
            if (binding.lEventShouHui.isVisible && binding.lEventExtensionPen.isVisible) {
                changePenColor()
            }
        }
        colorAdapter.setNewData(baseColors)
        colorAdapter.setSelectItem(1)
    }

    /**
     * Resets the tools to pen mode and clears the board; it runs once, from initView.
     */
    private fun clearHuaBan() {
        binding.tvDrawHuaBi.isSelected = true
        binding.tvDrawXiangPi.isSelected = false
        binding.lEventExtensionPen.visibility = View.VISIBLE
        binding.huaBan.clear()
    }

    /**
     * 显示颜色选择对话框
     */
    private fun showColorPickDialog(callback: (Int) -> Unit) {
        // colorFinal starts as black, so OK without touching the picker returns black; cancel
        // dismisses without calling back.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_26_color_picker) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v?.let {
                    var colorFinal = Color.BLACK
                    val dialogBinding = Dialog26ColorPickerBinding.bind(it)
                    dialogBinding.colorPicker.setOnColorSelectedListener {
                        colorFinal = it
                    }
                    dialogBinding.sbCancel.setOnClickListener {
                        dialog?.dismiss()
                    }
                    dialogBinding.sbOk.setOnClickListener {
                        callback(colorFinal)
                        dialog?.dismiss()
                    }
                }
            }
        }).setMaskColor(Color.parseColor("#66000000"))
    }

    /**
     * Forwards every activity result to AlbumPicker, which pickImage starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 添加图片贴纸
     */
    private fun addImageSticker(url: String) {
        // In asset mode the path is decrypted and added with no loading dialog. In network mode
        // the file is fetched from STICKER_URL plus the path; any exception in that block shows an
        // error tip, and the loading dialog is closed on both outcomes.
        lifecycleScope.launch {
            if (AppConfigInfo.RESOURCE_MODE != 0) {
                AesUtils.decryptImageFromAssets(context = this@DiyImageActivity, fileName = url) { bitmap ->
                    val drawable: Drawable = BitmapDrawable(resources, bitmap)
                    val sticker = DrawableSticker(drawable)
                    binding.stickerView.addSticker(sticker)
                }
                return@launch
            }
            showLoading()
            runCatching {
                val retrofit =
                    RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL)
                        .build()
                val baseUrlService =
                    retrofit.create(BaseUrlService::class.java)
                val response = baseUrlService.getUrl(Constants.STICKER_URL + url)
                val drawable = Drawable.createFromStream(response?.byteStream(), url)
                val sticker = DrawableSticker(drawable)
                binding.stickerView.addSticker(sticker)
                stopLoading()
            }.onFailure {
                TipDialog.show("图片下载错误!", WaitDialog.TYPE.ERROR)
                stopLoading()
            }
        }
    }

    /**
     * 添加文字贴纸
     */
    private fun addTextSticker() {
        // Empty input or no selected font adds nothing. The text alpha maps the seek-bar percent
        // to 0–255, e.g. 50 gives 50 * 255 / 100 = 127 with integer division. The color is the
        // shared selection at colorIndex - 1.
        val string = binding.tvText.text.toString()
        if (string.isEmpty()) {
            return
        }
        val selected = typefaceAdapter.getSelectedItem()
        val color = baseColors[colorIndex - 1]
        val alpha = (binding.seekBarTextAlpha.progress * 255) / 100
        if (selected == null) {
            return
        }
        val sticker = TextSticker(this)
            .setText(string)
            .setTextColor(color)
            .setTypeface(selected.second.second)
            .setAlpha(alpha)
            .resizeText()
        binding.stickerView.addSticker(sticker)
    }

}
