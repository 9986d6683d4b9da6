/*
 * Shows a list of color strings as selectable swatches, outlines the selected one, and reports
 * taps through two optional listeners. Each item is parsed with Color.parseColor. An entry that
 * parses to fully transparent shows the picker icon instead of a swatch. A tap on either view
 * calls its listener and then selectItem.
 */
package com.obrodor.adapter

import android.graphics.Color
import android.view.View
import com.lansadex.lib_base.adapter.BaseRvSelectAdapter
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.ShapeViewUtils
import com.obrodor.R
import com.obrodor.databinding.NhwcItemColorBinding

class ColorAdapter : BaseRvSelectAdapter<String>() {

    /**
     * Both listeners may stay null, and taps then still call selectItem.
     */
    private var onColorClickListener: OnColorClickListener? = null
    private var onColorPickerClickListener: OnColorPickerClickListener? = null

    fun setOnColorPickerClickListener(onColorPickerClickListener: OnColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener
    }

    fun setOnColorClickListener(onColorClickListener: OnColorClickListener) {
        this.onColorClickListener = onColorClickListener
    }

    override fun getLayoutId(): Int = R.layout.nhwc_item_color

    override fun onBind(itemView: View, item: String, position: Int) {
        // Every item must be a string that Color.parseColor accepts; it throws
        // IllegalArgumentException otherwise.
        val binding = NhwcItemColorBinding.bind(itemView)
        binding.apply {
            // Color value 0 is fully transparent, so unselected items get an invisible outline.
            ShapeViewUtils.setStroke(sclStroke, if (isSelected(item)) Color.parseColor("#4959FF") else 0)
            // White swatches get a light grey outline so they stay visible
            ShapeViewUtils.setStroke(
                sbColor,
                if (Color.parseColor(item) == Color.WHITE) Color.parseColor("#FFE5E8EA") else 0
            )
            ShapeViewUtils.setBackground(sbColor, Color.parseColor(item))
            // A transparent entry stands for the custom color picker
            if (Color.parseColor(item) == 0) {
                sbColor.hide()
                ivColor.show()
            } else {
                sbColor.show()
                ivColor.hide()
            }
            ivColor.setOnClickListener {
                onColorPickerClickListener?.onClick()
                // As in the swatch handler below, the listener is called before selectItem.
                selectItem(item, position)
            }
            sbColor.setOnClickListener {
                onColorClickListener?.onClick(item)
                selectItem(item, position)
            }
        }
    }

    fun interface OnColorClickListener {
        fun onClick(item: String)
    }

    fun interface OnColorPickerClickListener {
        fun onClick()
    }

}
