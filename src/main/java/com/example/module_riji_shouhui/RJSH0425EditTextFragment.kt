/*
 * Drives a text-sticker editing panel made of an input field, a color picker list and a font
 * picker list, and reports the chosen text, hex color string and font name to an outside listener.
 * initView must run first, since it builds both lateinit adapters and wires the events, and the
 * color picker reads the public selected field only at that point. Each user change to text, color
 * or font goes through notifyLiveChanged, while the add button commits a new sticker.
 * bindSelectedTextSticker loads an existing sticker for editing and clearSelectedTextSticker
 * returns to add mode, both muting the live callback while they rewrite the input.
 */
package com.example.module_riji_shouhui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.dp
import com.example.module_riji_shouhui.databinding.FragmentRjsh0425EditTextBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425EditColorBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425EditTextBinding

class RJSH0425EditTextFragment : BaseFragment<BaseViewModel, FragmentRjsh0425EditTextBinding>(
    FragmentRjsh0425EditTextBinding::inflate
) {

    /**
     * Optional preset color, read only once when initView builds the color list; it counts only if
     * it is a String found in baseColor, so it must be set before the view is initialized.
     */
    var selected: Any? = null


    // 颜色列表（第二个为默认颜色）
    private var baseColor: List<String> = listOf(
        "#FFFFFF", "#333333", "#FA4E4E", "#B3705E",
        "#6292C5", "#73B383", "#B87D95", "#FFDC77",
        "#77E2FF", "#FF87E8", "#C78CFF", "#4B251B",
        "#1B2D4B", "#2B4B32", "#6A3351", "#3157C5",
    )

    private val fonts = listOf(
        RJSH0425FontItem("美好体", R.font.meihaoti),
        RJSH0425FontItem("棒棒体", R.font.bangbangti),
        RJSH0425FontItem("变桃体", R.font.biantaoti),
        RJSH0425FontItem("全小素", R.font.quanxiaosu),
        RJSH0425FontItem("小新黑体", R.font.xiaoxinheiti),
        RJSH0425FontItem("糊涂体", R.font.hututi),
    )


    /**
     * Starts at the second palette entry, the same index used as the fallback when no preset
     * matches.
     */
    private var selectedColor: String = baseColor[1]
    private var selectedFont: RJSH0425FontItem = fonts.first()

    /**
     * Nullable; when unset, every commit and live-change report is silently dropped.
     */
    var listener: RJSH0425EditTextListener? = null

    private lateinit var adapterColor: BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>
    private lateinit var adapterFont: BindingRvSelectAdapter<RJSH0425FontItem, ItemRjsh0425EditTextBinding>
    /**
     * True while the input holds text loaded from an existing sticker, so clearSelectedTextSticker
     * knows whether to wipe it.
     */
    private var isEditingFromSticker = false
    /**
     * Raised around setText calls made by code so afterTextChanged does not report them as user
     * edits.
     */
    private var isProgrammaticEditing = false

    /**
     * The adapters must exist before any bind or apply call, because both are lateinit and used
     * without checks.
     */
    override fun initView() {
        initTypefaceRvAdapter()
        initColorRvAdapter()
        initEvent()
    }

    private fun initEvent() {
        binding.apply {
            tvAdd.setOnClickListener {
                // Trims before the empty check, so whitespace-only input is rejected with the
                // toast and no sticker is created.
                val text = etv.text?.toString()?.trim().orEmpty()
                if (text.isEmpty()) {
                    showToast("请输入文字")
                    return@setOnClickListener
                }
                listener?.rjsh0425editSetTextSticker(
                    text = text,
                    color = selectedColor,
                    fontName = selectedFont.name
                )
            }
            etv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (!isProgrammaticEditing) {
                        notifyLiveChanged()
                    }
                }
            })

        }
    }

    fun bindSelectedTextSticker(text: String, color: String, fontName: String) {
        if (!isAdded) return  // Fragment 未附加时不操作视图
        // The flag must wrap setText because setText fires afterTextChanged before returning;
        // resetting it right after keeps later typing reported.
        isProgrammaticEditing = true
        binding.etv.setText(text)
        // Puts the cursor after the last character; null text gives position 0.
        binding.etv.setSelection(binding.etv.text?.length ?: 0)
        isProgrammaticEditing = false
        // Hides the add button because in this mode changes only flow out through the live-change
        // callback.
        binding.tvAdd.visibility = View.GONE
        isEditingFromSticker = true
        // Unknown color or font names leave the previous selections unchanged, and neither apply
        // call notifies the listener.
        applySelectedColor(color)
        applySelectedFont(fontName)
    }


    fun clearSelectedTextSticker(clearInputIfFromSticker: Boolean) {
        if (!isAdded) return  // Fragment 未附加时不操作视图
        // The input is wiped only when the caller asks and the text came from a sticker, so text
        // typed in add mode survives.
        if (clearInputIfFromSticker && isEditingFromSticker) {
            isProgrammaticEditing = true
            binding.etv.setText("")
            isProgrammaticEditing = false
        }
        isEditingFromSticker = false
        binding.tvAdd.visibility = View.VISIBLE

    }

    private fun initTypefaceRvAdapter() {
        adapterFont = object : BindingRvSelectAdapter<RJSH0425FontItem, ItemRjsh0425EditTextBinding>() {
            override fun onBind(
                holder: BaseBindingHolder<ItemRjsh0425EditTextBinding>,
                item: RJSH0425FontItem
            ) {
                // Uses the holder's current adapter position so the highlight matches the row
                // actually being bound.
                holder.binding.tv.isSelected = isSelected(holder.bindingAdapterPosition)
                holder.binding.tv.text = item.name
                holder.binding.tv.typeface = ResourcesCompat.getFont(requireContext(), item.resId)
            }

            override fun getItemBinding(parent: ViewGroup): ItemRjsh0425EditTextBinding {
                return ItemRjsh0425EditTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }.apply {
            setOnClickListener {
                selectedFont = it
                notifyLiveChanged()
            }
        }
        binding.rvFont.adapter = adapterFont
        adapterFont.setNewData(fonts)
        // Index 0 matches selectedFont's initial value, fonts.first().
        adapterFont.setSelectItem(0)

    }

    private fun applySelectedFont(fontName: String) {
        // Matches by display name, the same value sent to the listener as fontName.
        val index = fonts.indexOfFirst { it.name == fontName }
        if (index >= 0) {
            selectedFont = fonts[index]
            adapterFont.setSelectItem(index)
        }
    }

    private fun initColorRvAdapter() {
        adapterColor = object : BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425EditColorBinding>, item: String) {
                val selected = isSelected(holder.bindingAdapterPosition)
                holder.binding.lSelected.visibility = if(selected) View.VISIBLE else View.GONE
                // Entries without a leading # show the image view instead of a swatch; every
                // current palette entry has one.
                if (item.startsWith("#")) {
                    holder.binding.v.visibility = View.VISIBLE
                    holder.binding.iv.visibility = View.GONE
                    holder.binding.v.background = GradientDrawable().apply {
                        cornerRadius = 10f.dp
                        // Color.parseColor throws IllegalArgumentException for malformed strings,
                        // so palette entries must be valid hex colors.
                        setColor(Color.parseColor(item))
                        // Only the white swatch gets a thin gray outline, so its edge stays
                        // visible.
                        if (item == "#FFFFFF"){
                            setStroke(1.dp, Color.parseColor("#E3E2E2"))
                        }
                    }
                } else {
                    holder.binding.v.visibility = View.GONE
                    holder.binding.iv.visibility = View.VISIBLE
                }

            }

            override fun getItemBinding(parent: ViewGroup): ItemRjsh0425EditColorBinding {
                return ItemRjsh0425EditColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }.apply {
            setOnClickListener {
                selectedColor = it
                notifyLiveChanged()
            }
        }
        binding.rvColor.adapter = adapterColor
        adapterColor.setNewData(baseColor)
        // Example: selected = "#FA4E4E" resolves to index 2 and becomes selectedColor; a null or
        // non-String selected falls back to selectedColor, index 1.
        val target = selected as? String ?: selectedColor
        val index = baseColor.indexOf(target)
        if (index in baseColor.indices) {
            adapterColor.setSelectItem(index)
            selectedColor = baseColor[index]
        } else {
            // Reached when selected is a String not in the palette; selectedColor keeps its
            // default, which is also index 1.
            adapterColor.setSelectItem(1)
        }
    }

    private fun applySelectedColor(color: String) {
        // Exact string match, so case matters: a lowercase hex value is not found and leaves the
        // selection as it was.
        val index = baseColor.indexOf(color)
        if (index >= 0) {
            selectedColor = baseColor[index]
            adapterColor.setSelectItem(index)
        }
    }


    /**
     * Sends the trimmed text even when it is empty, so the listener also learns when the user has
     * cleared the input.
     */
    private fun notifyLiveChanged() {
        val text = binding.etv.text?.toString()?.trim().orEmpty()
        listener?.rjsh0425editTextLiveChanged(
            text = text,
            color = selectedColor,
            fontName = selectedFont.name
        )
    }



}
