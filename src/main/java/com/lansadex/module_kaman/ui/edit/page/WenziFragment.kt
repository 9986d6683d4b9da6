/*
 * Adds six swatches that share the row width evenly (weight 1, 32dp high, 8dp end margin); a tap
 * sets the current colour and tints the input. The add button posts the typed text on EventBus as
 * a new TextSticker for the editor.
 */
package com.lansadex.module_kaman.ui.edit.page

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.dp
import com.lansadex.lib_base.widget.sticker.TextSticker
import com.lansadex.module_kaman.databinding.FragmentWenziBinding
import com.lansadex.module_kaman.ui.edit.event.StickerEvent
import org.greenrobot.eventbus.EventBus

/** 文字: the typed text, in the colour tapped last, is added to the picture as a text sticker. */
class WenziFragment : BaseFragment<BaseViewModel, FragmentWenziBinding>(FragmentWenziBinding::inflate) {

    /**
     * The sticker colour stays black until a swatch is tapped and then stays the same across added
     * stickers.
     */
    private var color = Color.BLACK

    override fun initView() {
        // 色块：点选后输入框的文字也换成该颜色
        intArrayOf(Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0), Color.rgb(76, 175, 80), Color.BLUE).forEach { c ->
            binding.llColor.addView(View(requireContext()).apply {
                setBackgroundColor(c)
                setOnClickListener {
                    color = c
                    binding.etText.setTextColor(c)
                }
            }, LinearLayout.LayoutParams(0, 32.dp, 1f).apply { marginEnd = 8.dp })
        }
        binding.btnAdd.setOnClickListener {
            val text = binding.etText.text.toString()
            // Text made only of whitespace is ignored, as well as empty text.
            if (text.isBlank()) return@setOnClickListener
            // Each tap posts a new sticker without clearing, so two taps add two stickers. The
            // colour is read at tap time.
            EventBus.getDefault().post(StickerEvent(sticker = TextSticker(requireContext()).setText(text).setTextColor(color).resizeText()))
        }
    }
}
