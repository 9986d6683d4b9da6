/*
 * Shows each hex color string as a selectable swatch. The swatch fill comes from the string
 * itself. An outline in the same color appears only when that item is selected.
 */
package com.example.module_wallpaper_diy.adapter

import android.graphics.Color
import android.view.View
import com.lansadex.lib_base.adapter.BaseRvSelectAdapter
import com.lansadex.lib_base.utils.ShapeViewUtils
import com.example.module_wallpaper_diy.R
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyItemColorBinding

class ColorAdapter : BaseRvSelectAdapter<String>() {

    override fun getLayoutId(): Int {
        return R.layout.module_wallpaper_diy_item_color
    }

    override fun onBind(
        itemView: View,
        item: String,
        position: Int,
    ) {
        val binding = ModuleWallpaperDiyItemColorBinding.bind(itemView)
        ShapeViewUtils.setStroke(binding.sclStroke, if (isSelected(item)) Color.parseColor(item) else Color.TRANSPARENT)

        // A white swatch gets a black outline so it stays visible
        if (item == "#FFFFFF") {
            // This runs after the selection stroke, so a "#FFFFFF" item ends up with a black
            // outline whether or not it is selected. The match is exact, so a lowercase "#ffffff"
            // keeps the normal selection stroke.
            ShapeViewUtils.setStroke(binding.sclStroke, Color.parseColor("#000000"))
        }
        ShapeViewUtils.setBackground(binding.sbColor, Color.parseColor(item))
    }
}
