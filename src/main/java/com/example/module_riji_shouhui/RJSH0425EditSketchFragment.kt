/*
 * Drives a sketch view owned by the hosting activity from a three-tab toolbar. The pen, colour and
 * eraser tabs switch the view's drawing mode and which controls are visible. A seek bar sets the
 * stroke width, a colour grid sets the paint colour, and two buttons undo and redo strokes. Every
 * call goes through sketch(), so the activity must implement RJSH0425EditSketchHost and provide
 * its view before initView runs. The last picked colour is kept in selectedColor and reapplied
 * when a pen-drawing tab is chosen. The undo/redo listener is attached in initView and detached in
 * onDestroyView.
 */
package com.example.module_riji_shouhui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.view.isVisible

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.dp
import com.example.module_riji_shouhui.databinding.FragmentRjsh0425EditSketchBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425EditColorBinding
import com.example.module_riji_shouhui.widget.sketch.PointPath
import com.example.module_riji_shouhui.widget.sketch.ScaleSketchView
import com.example.module_riji_shouhui.widget.sketch.UndoAndRedoListener

class RJSH0425EditSketchFragment : BaseFragment<BaseViewModel, FragmentRjsh0425EditSketchBinding>(FragmentRjsh0425EditSketchBinding::inflate) {

    private lateinit var adapterColor: BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>

    private val baseColor = listOf(
        "#FFFFFF",
        "#333333",
        "#FA4E4E",
        "#B3705E",
        "#6292C5",
        "#73B383",
        "#B87D95",
        "#FFDC77",
        "#77E2FF",
        "#FF87E8",
        "#C78CFF",
        "#4B251B",
        "#1B2D4B",
        "#2B4B32",
        "#6A3351",
        "#3157C5"
    )

    /**
     * Hex string taken from baseColor; the eraser tab never restores paint colour, so the pen and
     * colour tabs reapply this value.
     */
    private var selectedColor = "#333333"

    /** 与 [ScaleSketchView] 画笔撤销/重做状态同步 */
    private val undoRedoListener = object : UndoAndRedoListener {
        override fun onChange(isUndoEmpty: Boolean, isRedoEmpty: Boolean) {
            // When the fragment is not added, the callback returns without touching the views.
            if (!isAdded) return
            applyUndoRedoUi(
                undoEnabled = !isUndoEmpty,
                redoEnabled = !isRedoEmpty
            )
        }
    }

    /**
     * Selected state gives the enabled look, and clickable blocks taps; with an empty redo stack,
     * for example, the redo button is deselected and ignores clicks.
     */
    private fun applyUndoRedoUi(undoEnabled: Boolean, redoEnabled: Boolean) {
        binding.ivCeXiao.isSelected = undoEnabled
        binding.ivChongZuo.isSelected = redoEnabled
        binding.ivCeXiao.isClickable = undoEnabled
        binding.ivChongZuo.isClickable = redoEnabled
    }

    /**
     * Resolved on every call, not cached; requireActivity throws when the fragment is detached,
     * and the cast throws if the activity does not implement the host interface.
     */
    private fun sketch(): ScaleSketchView =
        (requireActivity() as RJSH0425EditSketchHost).provideSketchView()

    /**
     * Order matters: the colour adapter settles selectedColor and the seek bar sets width 12
     * before selectPenTab applies mode and colour.
     */
    override fun initView() {
        initColorRvAdapter()
        initSeekBar()
        bindSketchUndoRedo()

        binding.tvHuaBi.setOnClickListener {
            if (!binding.tvHuaBi.isSelected) selectPenTab()
        }
        binding.tvYanSe.setOnClickListener {
            if (!binding.tvYanSe.isSelected) selectColorTab()
        }
        binding.tvXiangPi.setOnClickListener {
            if (!binding.tvXiangPi.isSelected) selectEraserTab()
        }

        binding.ivCeXiao.setOnClickListener {
            // The guard keeps a stray click from calling undoPath with nothing to undo.
            if (sketch().canUndo()) sketch().undoPath()
        }
        binding.ivChongZuo.setOnClickListener {
            if (sketch().canRedo()) sketch().redoPath()
        }

        // 默认：画笔 Tab
        selectPenTab()
    }

    private fun bindSketchUndoRedo() {
        sketch().setUndoAndRedoListener(undoRedoListener)
        // Reads the current state once, so the buttons are right before the first change callback.
        applyUndoRedoUi(
            undoEnabled = sketch().canUndo(),
            redoEnabled = sketch().canRedo()
        )
    }

    private fun initSeekBar() {
        // 画笔宽度限制在 1~100
        binding.seekBarPenSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label shows raw progress while the width is clamped; progress 0 shows "0" but
            // draws with width 1.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = progress.toString()
                sketch().setPaintWidth(progress.coerceIn(1, 100))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // Setting progress only fires onProgressChanged when the value changes, so the label and
        // width are also set explicitly.
        binding.seekBarPenSize.progress = 12
        binding.tvValue.text = "12"
        sketch().setPaintWidth(12)
    }

    private fun initColorRvAdapter() {
        adapterColor = object : BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425EditColorBinding>, item: String) {
                val selected = isSelected(holder.bindingAdapterPosition)
                val binding = holder.binding
                binding.lSelected.isVisible = selected

                // Items starting with "#" render as a rounded colour swatch; any other item shows
                // the image view instead.
                if (item.startsWith("#")) {
                    binding.v.isVisible = true
                    binding.iv.isVisible = false

                    binding.v.background = GradientDrawable().apply {
                        cornerRadius = 10f.dp
                        setColor(Color.parseColor(item))
                        // The white swatch gets a 1dp grey border so its outline stays visible.
                        if (item == "#FFFFFF") {
                            setStroke(1.dp, Color.parseColor("#E3E2E2"))
                        }
                    }
                } else {
                    binding.v.isVisible = false
                    binding.iv.isVisible = true
                }
            }

            override fun getItemBinding(parent: ViewGroup): ItemRjsh0425EditColorBinding =
                ItemRjsh0425EditColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string, so only valid
        // hex entries should reach this handler.
        adapterColor.setOnClickListener { color ->
            selectedColor = color
            sketch().setPaintColor(Color.parseColor(color))
        }

        binding.rv.adapter = adapterColor
        adapterColor.setNewData(baseColor)

        // 选中默认颜色
        val idx = baseColor.indexOf(selectedColor).takeIf { it >= 0 } ?: 1
        selectedColor = baseColor[idx]
        adapterColor.setSelectItem(idx)
    }

    private fun selectPenTab() {
        binding.tvHuaBi.isSelected = true
        binding.tvYanSe.isSelected = false
        binding.tvXiangPi.isSelected = false

        binding.lSize.isVisible = true
        binding.rv.isVisible = false
        binding.tvDesc.text = "画笔大小："

        sketch().setMode(PointPath.PathMode.PEN)
        sketch().setPaintColor(Color.parseColor(selectedColor))
    }

    /**
     * Hides the size row but stays in pen mode, so strokes drawn while browsing colours use the
     * chosen colour.
     */
    private fun selectColorTab() {
        binding.tvYanSe.isSelected = true
        binding.tvHuaBi.isSelected = false
        binding.tvXiangPi.isSelected = false

        binding.lSize.isVisible = false
        binding.rv.isVisible = true

        // 颜色 Tab：按画笔模式作画
        sketch().setMode(PointPath.PathMode.PEN)
        sketch().setPaintColor(Color.parseColor(selectedColor))
    }

    /**
     * Paint colour is left as it is; switching back to a pen tab reapplies selectedColor.
     */
    private fun selectEraserTab() {
        binding.tvXiangPi.isSelected = true
        binding.tvHuaBi.isSelected = false
        binding.tvYanSe.isSelected = false

        binding.lSize.isVisible = true
        binding.rv.isVisible = false
        binding.tvDesc.text = "橡皮大小："

        sketch().setMode(PointPath.PathMode.ERASER)
    }

    override fun onDestroyView() {
        // runCatching swallows failures from sketch(), such as a missing activity, so teardown
        // still reaches super.onDestroyView.
        runCatching { sketch().setUndoAndRedoListener(null) }
        super.onDestroyView()
    }
}
