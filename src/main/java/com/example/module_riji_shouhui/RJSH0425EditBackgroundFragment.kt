/*
 * Shows a selectable list of 25 preset colours followed by up to five user-picked background
 * images, and forwards the chosen value to a listener. Items starting with # are drawn as rounded
 * colour swatches; every other item is decoded as an image file. Picked image paths are kept
 * newest-first as a JSON array in private shared preferences. That array is read whenever the list
 * is built and rewritten after each upload. initView builds the adapter before wiring the upload
 * button, because the upload callback uses the lateinit adapter.
 */
package com.example.module_riji_shouhui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.getDp
import com.lansadex.lib_base.utils.AlbumPicker
import com.example.module_riji_shouhui.databinding.FragmentRjsh0425EditBackgroundBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425EditColorBinding

import org.json.JSONArray

class RJSH0425EditBackgroundFragment :
    BaseFragment<BaseViewModel, FragmentRjsh0425EditBackgroundBinding>(FragmentRjsh0425EditBackgroundBinding::inflate) {

    private lateinit var adapter: BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>
    var listener: RJSH0425EditBackgroundListener? = null
    /**
     * Preselected when the list is first built, matched by exact string. A value not in the list
     * gives index -1, so nothing is selected.
     */
    var selected: String = "#FFFFFF"

    private val baseColor = listOf(
        "#FFFFFF", "#4B4B4B", "#000000", "#C53131", "#E3682B",
        "#EBBB2D", "#7FC531", "#31B9C5", "#3157C5", "#6631C5",
        "#EEBED1", "#CDBEEE", "#BED3EE", "#BEEECA", "#EED7BE",
        "#643232", "#644232", "#4C6432", "#326448", "#324A64",
        "#3154A6", "#9B7152", "#4A3F6E", "#9F2B2B", "#FFD84B"
    )

    // 最多 5 张自定义背景
    private val customBgLimit = 5

    // 用来把选择的图片路径存起来
    private val customBgKey = "rjsh0425_custom_bg_paths"

    override fun initView() {
        initRvAdapter()
        initEvent()
    }



    private fun initEvent() {
        binding.tvUpload.setOnClickListener {
            val activity = requireActivity()
            AlbumPicker.start(activity, isMultiple = false) { uris ->
                val path = AlbumPicker.mapToPath(uris, activity).firstOrNull() ?: return@start

                // 最多 5 张 超了 直接顶替前面最久的那张
                val customs = loadCustomBgs().toMutableList()
                customs.remove(path)            // 去重，重新选同一张也算最近
                customs.add(0, path)
                 // Example: stored [a,b,c,d,e] plus new f becomes [f,a,b,c,d,e], and clearing from
                 // index 5 drops e, the oldest.
                 if (customs.size > customBgLimit) {
                    customs.subList(customBgLimit, customs.size).clear()
                }

                saveCustomBgs(customs)

                // 刷新列表并选中新加的背景
                val list = baseColor + customs
                // The list is replaced as a whole. After the reorder the new path normally sits at
                // index 25, right after the presets.
                adapter.setNewData(list)
                val idx = list.indexOf(path)
                 if (idx >= 0) {
                    adapter.setSelectItem(idx)
                }

                // The listener is notified here as well, matching what a tap on the item does.
                listener?.rjsh0425editSetBackground(path)
            }
        }
    }

    private fun initRvAdapter() {
        adapter = object : BindingRvSelectAdapter<String, ItemRjsh0425EditColorBinding>() {
            override fun getItemBinding(parent: ViewGroup) = ItemRjsh0425EditColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425EditColorBinding>, item: String) = holder.binding.run {
                // 选中框
                lSelected.isVisible = isSelected(holder.bindingAdapterPosition)

                if (item.startsWith("#")) {
                    // 是颜色
                    v.isVisible = true
                    lIvBg.isVisible = false
                    v.background = GradientDrawable().apply {
                        cornerRadius = getDp(10f)
                        setColor(Color.parseColor(item))
                        // Only the white swatch gets a 1dp light-grey border, giving it a visible
                        // edge.
                        if (item == "#FFFFFF") setStroke(getDp(1),
                            Color.parseColor("#E3E2E2")
                        )
                    }
                } else {
                    // 是路径 → 加载成图片
                    v.isVisible = false
                    lIvBg.isVisible = true
                    // decodeFile returns null for a missing or unreadable file, which leaves the
                    // image view empty.
                    iv.setImageBitmap(BitmapFactory.decodeFile(item))
                }
            }


        }

        // A tap forwards the item string unchanged, whether it is a colour or a file path.
        adapter.setOnClickListener { path ->
            listener?.rjsh0425editSetBackground(path)
        }

        binding.rv.adapter = adapter
        val list = baseColor + loadCustomBgs()
        adapter.setNewData(list)
        val idx = list.indexOf(selected)
        if (idx in list.indices) {
            adapter.setSelectItem(idx)
        }
    }


    private fun loadCustomBgs(): List<String> {
        val sp = requireContext().getSharedPreferences("rjsh0425_edit", Context.MODE_PRIVATE)
        // A missing key yields "[]", an empty array. Malformed stored text throws and is caught
        // below as no custom backgrounds.
        val json = sp.getString(customBgKey, "[]") ?: ""
        return try {
            val arr = JSONArray(json)
            // Empty entries are dropped, so they never reach the adapter.
            List(arr.length()) { i -> arr.optString(i) }.filter { it.isNotEmpty() }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    private fun saveCustomBgs(list: List<String>) {
        val sp = requireContext().getSharedPreferences("rjsh0425_edit", Context.MODE_PRIVATE)
        val arr = JSONArray()
        for (p in list) arr.put(p)
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // loadCustomBgs straight away.
        sp.edit().putString(customBgKey, arr.toString()).apply()
    }
}
