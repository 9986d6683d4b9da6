/*
 * A draw-and-guess screen. It loads a term list from a bundled JSON asset, shows one term at a
 * time with its category and length, and lets the player draw on the canvas view with pen, eraser
 * and colour tools. Each tool button toggles its own selected state, clears the other two, and
 * shows or hides the size panel, divider and colour grid to match. The seek bar reports to this
 * activity, which passes the stroke width to the canvas. The save dialog snapshots the canvas
 * layout into one bitmap that its share, save and close actions recycle when they finish.
 */
package com.obrodor

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.core.graphics.toColorInt
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.showOrHide
import com.lansadex.lib_base.utils.DialogUtils
import com.lansadex.lib_base.utils.LoadAssetUtils
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.ShapeViewUtils
import com.lansadex.lib_base.utils.ShareUtils
import com.lansadex.lib_base.widget.zoom.PointPath
import com.lansadex.lib_permission.PermissionBuilder
import com.lansadex.module_artcreation.model.AC1124ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.obrodor.adapter.ColorAdapter
import com.obrodor.data.CaiData
import com.obrodor.databinding.NhwcActivityGameNiHuaWoCaiBinding
import com.obrodor.databinding.NhwcDialogColorPickerBinding
import com.obrodor.databinding.NhwcDialogShareBinding
import com.ricky.color_picker.api.OnColorSelectedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameNiHuaWoCaiActivity : BaseActivity<BaseViewModel, NhwcActivityGameNiHuaWoCaiBinding>(
    NhwcActivityGameNiHuaWoCaiBinding::inflate
), SeekBar.OnSeekBarChangeListener {
    /**
     * Last colour sent to the canvas. It starts as black, the same colour as grid entry 2, which
     * initAdapter preselects.
     */
    private var mPaintColor = Color.BLACK
    /**
     * One size value shared by pen and eraser. onProgressChanged writes it, and the eraser button
     * pushes it back into the seek bar.
     */
    private var mPaintSize = 12

    /**
     * Assigned in initView before randomData first reads it. Kotlin's random() throws
     * NoSuchElementException if the parsed list is empty.
     */
    private lateinit var caiDataList: List<CaiData>
    /**
     * Keeps the unmasked term so the hide toggle can restore it after masking.
     */
    private var currentRandomQuestion = ""

    override fun initView() {
        changeBarState {
            it.copy(isLightMode = true)
        }
        initInformationFlowAd(binding.adFlow)
        setRootStatusBarPadding()
        val jsonString = LoadAssetUtils.loadJSONFromAsset("cai.json")
        // Gson needs a TypeToken here because the element type of a generic List is erased at
        // runtime.
        val type = object : TypeToken<List<CaiData>>() {}.type
        caiDataList = Gson().fromJson<List<CaiData>>(jsonString, type).shuffled()

        // Must run after caiDataList is assigned; the other init steps do not depend on it.
        randomData()
        initAdapter()
        initSeekbar()
        initButton()
    }

    private fun initButton() {//region button
        binding.tvChange.setOnClickListener {
            randomData()
        }
        binding.tvHide.setOnClickListener {
            //切换题目的显示与隐藏
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                // Masks one "*" per character, so the length stays visible: a five-letter term
                // shows as "*****".
                binding.tvQuestion.text = currentRandomQuestion.map { "*" }.joinToString("")
            } else {
                binding.tvQuestion.text = currentRandomQuestion
            }
        }
        binding.ivHuaBi.setOnClickListener {
            binding.tvSizeTitle.text = "画笔大小:"
            // `it` is ivHuaBi, so this flips the pen's own state. The showOrHide calls below read
            // the new state, so a second tap closes the size panel. The mode is set to PEN either
            // way.
            binding.ivHuaBi.isSelected = !it.isSelected
            binding.ivXiangPi.isSelected = false
            binding.ivYanSe.isSelected = false
            binding.clSize.showOrHide(it.isSelected)
            binding.line.showOrHide(it.isSelected)
            binding.rvColors.hide()

            binding.huaban.setMode(PointPath.PathMode.PEN)
        }
        binding.ivXiangPi.setOnClickListener {
            binding.tvSizeTitle.text = "橡皮大小:"
            binding.ivHuaBi.isSelected = false
            binding.ivXiangPi.isSelected = !it.isSelected
            binding.ivYanSe.isSelected = false
            binding.clSize.showOrHide(it.isSelected)
            binding.line.showOrHide(it.isSelected)
            binding.rvColors.hide()

            binding.huaban.setMode(PointPath.PathMode.ERASER)
            // Re-applies the shared size so the seek bar matches, because pen and eraser use the
            // same bar and value.
            binding.seekBarPenSize.progress = mPaintSize
        }
        binding.ivYanSe.setOnClickListener {
            binding.ivHuaBi.isSelected = false
            binding.ivXiangPi.isSelected = false
            binding.ivYanSe.isSelected = !it.isSelected
            // The colour tool has no size option. Switching the mode to PEN means a picked colour
            // draws rather than erases.
            binding.clSize.hide()
            binding.line.showOrHide(it.isSelected)
            binding.rvColors.showOrHide(it.isSelected)

            binding.huaban.setMode(PointPath.PathMode.PEN)
        }
        // Clears every tool selection and closes all panels before the save dialog opens.
        binding.titleBarRight.setOnClickListener {
            binding.ivHuaBi.isSelected = false
            binding.ivXiangPi.isSelected = false
            binding.ivYanSe.isSelected = false
            binding.clSize.hide()
            binding.line.hide()
            binding.rvColors.hide()
            showSaveDialog()
        }
    }//endregion

    private fun randomData() {
        val random = caiDataList.random()
        currentRandomQuestion = random.term
        // While the hide toggle is on, the new term is masked too.
        binding.tvQuestion.text = if (binding.tvHide.isSelected) random.term.map { "*" }.joinToString("") else random.term
        // Builds the hint from the category, a full-width colon and the length field, e.g.
        // category "fruit" with length 2 gives "fruit：2".
        binding.tvQuestionTip.text = random.category + "：" + random.length
    }

    private fun showSaveDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(
            R.layout.nhwc_dialog_share
        ) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val bind = NhwcDialogShareBinding.bind(v)
                val dialogHolder = DialogUtils.DialogHolder {
                    dialog.dismiss()
                }
                // Taken once when the dialog binds. drawToBitmap throws IllegalStateException if
                // the layout has not been laid out yet.
                val originBitmap = binding.layoutCanvas.drawToBitmap()
                bind.ivImg.setImageBitmap(originBitmap)
                bind.tvShare.setOnClickListener {
                    PermissionBuilder(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .onGranted {
                            // Saving runs on the IO dispatcher so the bitmap write stays off the
                            // main thread.
                            lifecycleScope.launch(Dispatchers.IO){
                                MediaUtils.saveBitmap(this@GameNiHuaWoCaiActivity, originBitmap) { isSuccess, uri ->
                                    if (isSuccess) {
                                        ShareUtils.shareImg(this@GameNiHuaWoCaiActivity, uri)
                                        // The bitmap is recycled only on success, in the same
                                        // branch that dismisses the dialog. After a failure it is
                                        // kept, so the user can try again.
                                        originBitmap.recycle()
                                        dialogHolder.dismiss()
                                    } else {
                                        showToast("分享失败")
                                    }
                                }
                            }
                        }.build(this@GameNiHuaWoCaiActivity)

                }
                bind.tvSave.setOnClickListener {
                    PermissionBuilder(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .onGranted {
                            lifecycleScope.launch(Dispatchers.IO){
                                MediaUtils.saveBitmap(this@GameNiHuaWoCaiActivity, originBitmap) { isSuccess, _ ->
                                    if (isSuccess) {
                                        // The record must be added before recycle, because a
                                        // recycled bitmap can no longer be read.
                                        AC1124ViewModel.addRecord(this@GameNiHuaWoCaiActivity, 0, originBitmap)
                                        originBitmap.recycle()
                                        dialogHolder.dismiss()
                                        showToast("保存成功")
                                    } else {
                                        showToast("保存失败")
                                    }
                                }
                            }
                        }.build(this@GameNiHuaWoCaiActivity)
                }
                bind.stClose.setOnClickListener {
                    // Closing without saving still frees the snapshot.
                    originBitmap.recycle()
                    dialogHolder.dismiss()
                }
            }
        })
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
                override fun onShow(dialog: CustomDialog?) {
                    super.onShow(dialog)
                }

                override fun onDismiss(dialog: CustomDialog?) {
                    super.onDismiss(dialog)
                }
            })
            .setCancelable(false)
            .setMaskColor("#77000000".toColorInt())
    }

    private fun initSeekbar() {
        // Progress is set before the listener is attached, so onProgressChanged does not fire
        // here. The label is therefore filled in directly.
        binding.seekBarPenSize.progress = mPaintSize
        binding.tvSize.text = mPaintSize.toString()
        binding.seekBarPenSize.setOnSeekBarChangeListener(this)
    }

    /**
     * Eighteen entries, which fill two rows of the 9-column grid. The first is fully transparent
     * and parses to 0, which the click handler ignores, so tapping it leaves the paint colour
     * unchanged.
     */
    private val baseColors: List<String> = listOf(
        "#00000000",
        "#FFFFFFFF",
        "#FF000000",

        "#FFC53131",
        "#FFFF9E4A",
        "#FFA26E54",
        "#FF5F3B3B",
        "#FF375C33",

        "#FF3157C5",
        "#FFFFEB1C",
        "#FF6DD401",
        "#FF45D7B5",
        "#FF54A4FF",
        "#FFA765F9",
        "#FFFF87E8",
        "#FFF5569D",
        "#FFFA4E4E",
        "#FF212577",
    )

    private fun initAdapter() {
        val adapter = ColorAdapter()
        adapter.setOnColorPickerClickListener {
            showColorPickDialog()
        }
        adapter.setOnColorClickListener {
            // Only the transparent entry parses to 0, so it is the only one skipped; all other
            // taps set the paint colour.
            if (it.toColorInt() != 0) {
                setPaintColor(it.toColorInt())
            }
        }
        adapter.setNewData(baseColors)
        // Index 2 is opaque black, which matches mPaintColor's starting value.
        adapter.setSelectItem(2)
        binding.rvColors.layoutManager = GridLayoutManager(this, 9)
        binding.rvColors.adapter = adapter
        // A zero change duration makes a selection change redraw at once, with no cross-fade.
        binding.rvColors.itemAnimator?.changeDuration = 0L
    }

    private fun showColorPickDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog?>(
            R.layout.nhwc_dialog_color_picker
        ) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                // Reset to black every time the dialog opens. If the user presses OK without
                // releasing on a colour, black is applied, not the current paint colour.
                var selectedColor = Color.BLACK
                val bind = NhwcDialogColorPickerBinding.bind(v)

                bind.colorPicker.setOnColorSelectedListener(object : OnColorSelectedListener {
                    override fun onColorSelecting(color: Int) {
                        // Only previews the colour on the swatch while dragging. The colour is
                        // committed in onColorSelected.
                        ShapeViewUtils.setBackground(bind.sbColor, color)
                    }

                    override fun onColorSelected(color: Int) {
                        // Stored but not applied until OK is pressed, so Cancel or the title icon
                        // leaves the paint colour unchanged.
                        selectedColor = color
                    }
                })
                bind.sbCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                bind.stTitle.rightIconIV.setOnClickListener {
                    dialog?.dismiss()
                }
                bind.sbOk.setOnClickListener {
                    setPaintColor(selectedColor)
                    dialog?.dismiss()
                }
            }
        })
            .setMaskColor("#66000000".toColorInt())
    }

    private fun setPaintSize(paintSize: Int) {
        // The canvas takes a float width, and the label shows the same integer, e.g. progress 12
        // gives width 12.0f and label "12".
        binding.huaban.setPaintWidth(paintSize.toFloat())
        binding.tvSize.text = paintSize.toString()
    }

    private fun setPaintColor(paintColor: Int) {
        mPaintColor = paintColor
        binding.huaban.setPaintColor(paintColor)
    }

    /**
     * isUser is ignored, so programmatic progress changes also update mPaintSize and the canvas
     * width.
     */
    override fun onProgressChanged(seekbar: SeekBar?, progress: Int, isUser: Boolean) {
        mPaintSize = progress
        setPaintSize(progress)
    }

    /**
     * Left empty; the listener interface requires it, and only progress changes matter here.
     */
    override fun onStartTrackingTouch(seekbar: SeekBar?) {

    }

    /**
     * Also empty for the same reason; the width is already applied during dragging.
     */
    override fun onStopTrackingTouch(seekbar: SeekBar?) {

    }

}
