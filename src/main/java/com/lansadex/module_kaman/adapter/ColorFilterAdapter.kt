/*
 * Each cell reads its filter index from its adapter position and decodes a small thumbnail of the
 * picture once per path. It runs that thumbnail through a fresh GPUImage with the filter and shows
 * the result beside the filter's title. Selection state comes from the base select adapter.
 */
package com.lansadex.module_kaman.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.module_kaman.GpuFilterUtils
import com.lansadex.module_kaman.databinding.ItemColorFilterBinding
import jp.co.cyberagent.android.gpuimage.GPUImage

/**
 * The filter strip: every item is the same picture path, so a cell takes its filter from its position
 * (the header is position 0, the first filter position 1) and shows the picture through it with the
 * filter's title.
 */
class ColorFilterAdapter : BindingRvSelectAdapter<String, ItemColorFilterBinding>() {

    // 当前图片的缩略图，换图时重新解码
    private var thumb: Pair<String, Bitmap?>? = null

    override fun onBind(holder: BaseBindingHolder<ItemColorFilterBinding>, item: String) {
        val position = holder.bindingAdapterPosition
        holder.binding.root.isSelected = isSelected(position)
        // Position 1 maps to filter 0, so cells must sit at positions 1 up to the filter count.
        holder.binding.itemText.text = GpuFilterUtils.getFilterTitle()[position - 1]
        // An undecodable path clears the image but still shows the title.
        val bitmap = thumb(item) ?: return holder.binding.itemImg.setImageBitmap(null)
        // Filtering runs synchronously on every bind, with the cached thumbnail as input.
        holder.binding.itemImg.setImageBitmap(GPUImage(holder.itemView.context).run {
            setImage(bitmap)
            GpuFilterUtils.setFilter(position - 1, this)
            bitmapWithFilterApplied
        })
    }

    /** The picture decoded at about 128 px. */
    private fun thumb(path: String): Bitmap? {
        // Only the last path is cached, and a new path replaces it; a failed decode is cached as
        // null too.
        thumb?.takeIf { it.first == path }?.let { return it.second }
        // A bounds-only decode reads the size without allocating pixels. A failed read leaves
        // outWidth and outHeight at -1, which gives a sample of 1 below.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }
        // For a 4000x3000 picture, 4000/128 is 31 and highestOneBit gives 16, so the long side
        // decodes to 250 px. Anything under 256 px gets a sample of 1. Large pictures end up with
        // a long side of roughly 128 to 256 px.
        val sample = Integer.highestOneBit((maxOf(size.outWidth, size.outHeight) / 128).coerceAtLeast(1))
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }).also { thumb = path to it }
    }
}
