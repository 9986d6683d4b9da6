/*
 * Sets up a drawing screen where a background image goes on the huaban canvas and the tab, color
 * and size controls set its mode, pen color and width. initView wires everything once. initMain
 * chooses the background from the intent, preferring an encrypted asset over a picture path, and
 * asks the user to pick one when neither is given. Saving renders imageLayout to a bitmap and
 * records it only when storage returns a uri. The canvas reports undo and redo availability back
 * to the two buttons.
 */
package com.module.huahua.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.lib_base.widget.zoom.PointPath
import com.lansadex.module_artcreation.model.AC1124ViewModel
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.module.huahua.R
import com.module.huahua.databinding.ActivityTuYaBinding
import com.module.huahua.databinding.DialogColorPickerBinding
import com.module.huahua.databinding.ItemTuYaColorBinding
import com.module.huahua.databinding.ItemTuYaTabBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also acts as the pen-size seek bar listener, so every progress change goes through setPaintSize.
 */
class TuYaActivity: BaseActivity<BaseViewModel, ActivityTuYaBinding>(ActivityTuYaBinding::inflate), SeekBar.OnSeekBarChangeListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        initInformationFlowAd(binding.ad)
        setTopView(binding.titleBar)

        // The tool setup runs before initMain, so pen mode, the default color and width 12 are
        // already on the canvas when the background arrives.
        initTabAdapter()
        initColorAdapter()
        initSeekbar()
        initHuaBan()
        initMain()

        binding.titleBar.setRightTextClick { save() }
        binding.ivUndo.setOnClickListener { binding.huaban.undoPath() }
        binding.ivRedo.setOnClickListener { binding.huaban.redoPath() }
        binding.btnRePicker.setOnClickListener { selectPicture() }
    }


    private fun initMain() {
        val title = intent.getStringExtra("title") ?: "涂鸦"
        binding.titleBar.setTitle(title)

        val path = intent.getStringExtra("path")
        val assetsPath = intent.getStringExtra("assetsPath")
        // canReselect defaults to true; when it is false, both the re-pick button and its divider
        // are set to GONE.
        val canReselect = intent.getBooleanExtra("canReselect", true)

        binding.btnRePicker.visibility = if(canReselect) View.VISIBLE else View.GONE
        binding.vLine.visibility = if(canReselect) View.VISIBLE else View.GONE

        // An assetsPath wins even when path is also given; path is used only when there is no
        // assetsPath.
        if(assetsPath != null) {
            val key = intent.getStringExtra("assetsKey") ?: ""
            // Decrypt on IO, then draw the background on the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                AesUtils.decryptImageFromAssets(key, this@TuYaActivity, assetsPath) { bitmap ->
                    lifecycleScope.launch {
                        binding.huaban.addBackgroundImage(bitmap)
                    }
                }
            }

        } else if(path == null) {
            // With no image source at all, a non-cancelable dialog leaves only two choices: pick a
            // picture or finish the activity.
            showTip()
        } else {
            val uri = Uri.parse(path)
            val bitmap = AlbumPicker.mapToBitmap(uri, this)
            binding.huaban.addBackgroundImage(bitmap)
        }
    }

    private fun save() {
        val bitmap = binding.imageLayout.drawToBitmap()
        showLoading()
        FileManager.saveBitmapToSystem(this, bitmap, scope = lifecycleScope) { uri ->
            stopLoading()
            if(uri != null) {
                // The record is added only after a successful save, using the same bitmap that was
                // written.
                AC1124ViewModel.addRecord(this, 1, bitmap)
                showSuccess("保存成功")
            } else {
                showError("保存失败")
            }
        }
    }


    private fun initHuaBan() {
        // A selected button means an enabled one: for example, disableUndo false and disableRedo
        // true leaves ivUndo selected and ivRedo not.
        binding.huaban.setUndoAndRedoListener { disableUndo, disableRedo ->
            binding.ivUndo.isSelected = !disableUndo
            binding.ivRedo.isSelected = !disableRedo
        }
    }

    private fun initTabAdapter() {
        val adapter = AdapterUtils.createBindingSelectAdapter<ItemTuYaTabBinding, String> { item, isSelected ->
            tvTab.text = item
            tvTab.isSelected = isSelected
        }
        adapter.setOnClickListener { didSelectedTab(it) }
        binding.tab.adapter = adapter
        // didSelectedTab matches these labels literally, so renaming one here without changing its
        // when branch leaves that tab doing nothing.
        adapter.setNewData(listOf("画笔", "颜色", "橡皮"))
        adapter.setSelectItem(0)

        // Index 0 is highlighted above, and this direct call brings the canvas in line by setting
        // PEN mode and showing the size panel.
        didSelectedTab("画笔")
    }

    private fun initColorAdapter() {
        val adapter = AdapterUtils.createBindingSelectAdapter<ItemTuYaColorBinding, String> { item, isSelected ->
            vColor.setBackgroundColor(Color.parseColor(item))
            vColor.isSelected = isSelected
        }
        adapter.setOnClickListener { didSelectedColor(it) }
        binding.rvColors.adapter = adapter
        adapter.setNewData(colors)
        // Index 1 is the default. If that entry parsed to 0, the call below would open the picker
        // dialog at startup.
        adapter.setSelectItem(1)

        didSelectedColor(colors[1])
    }

    private fun initSeekbar() {
        // Progress is set before the listener is attached, so no callback fires for it;
        // setPaintSize(12) applies the width and label explicitly.
        binding.seekBarPenSize.progress = 12
        binding.tvSize.text = 12.toString()
        binding.seekBarPenSize.setOnSeekBarChangeListener(this@TuYaActivity)
        setPaintSize(12)
    }

    private fun setPaintSize(size: Int){
        binding.huaban.setPaintWidth(size)
        binding.tvSize.text = size.toString()
    }

    private fun setPaintColor(color: Int) {
        binding.huaban.setPaintColor(color)
    }

    private fun showColorPickDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_color_picker) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if(v != null) {
                    // Starts at black, so pressing OK without touching the picker applies black.
                    var ptColor = Color.BLACK
                    val binding = DialogColorPickerBinding.bind(v)
                    // Each selection only updates ptColor and the preview. The pen color changes
                    // only when sbOk is pressed; cancel and the title icon discard the choice.
                    binding.colorPicker.setOnColorSelectedListener(getColor@{ color, isSelectedDone ->
                        // 检查颜色变化
                        if (ptColor == color) return@getColor
                        ptColor = color

                        // 更新预览颜色
                        binding.rbPreview.setBackgroundColor(color)
                    })

                    binding.sbCancel.setOnClickListener { dialog?.dismiss() }
                    binding.stTitle.rightIconIV.setOnClickListener { dialog?.dismiss() }
                    binding.sbOk.setOnClickListener { setPaintColor(ptColor).also { dialog?.dismiss() } }
                }
            }

        }).setMaskColor(Color.parseColor("#66000000"))
    }

    private fun didSelectedTab(value: String) {
        // The two size tabs share one panel and differ only in caption and canvas mode. The color
        // tab hides the panel and sets PEN mode, so leaving the eraser through it draws again.
        when(value) {
            "橡皮" -> {
                binding.tvSizeTitle.text = "橡皮大小:"
                binding.clSize.show()
                binding.rvColors.hide()
                binding.huaban.setMode(PointPath.PathMode.ERASER)
            }
            "画笔" -> {
                binding.tvSizeTitle.text = "画笔大小:"
                binding.clSize.show()
                binding.rvColors.hide()
                binding.huaban.setMode(PointPath.PathMode.PEN)
            }
            "颜色" -> {
                binding.clSize.hide()
                binding.rvColors.show()
                binding.huaban.setMode(PointPath.PathMode.PEN)
            }
        }
    }

    private fun didSelectedColor(value: String) {
        // parseColor throws IllegalArgumentException on a string it cannot parse, so every entry
        // in colors must be a valid color string.
        val color = Color.parseColor(value)
        // A fully transparent entry opens the custom color picker
        if(color == 0) showColorPickDialog()
        else setPaintColor(color)
    }

    override fun onProgressChanged(seekbar: SeekBar?, progress: Int, isUser: Boolean) {
        // There is no isUser check, so progress changes made from code also resize the pen.
        setPaintSize(progress)
    }

    override fun onStartTrackingTouch(seekbar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekbar: SeekBar?) {

    }


    private fun showTip() {
        MessageDialog.show(
            "提示", "请选择一张图片后继续!", "选择", "退出"
        ).setOkButtonClickListener { baseDialog, v ->
            selectPicture()
            false
        }.setCancelButtonClickListener { baseDialog, v ->
            finish()
            false
        }.setCancelable(false)
    }

    private fun selectPicture() {
        AlbumPicker.start(this) { uris ->
            val bitmap = AlbumPicker.mapToBitmap(uris, this).firstOrNull()
            binding.huaban.addBackgroundImage(bitmap)
        }
    }


}
