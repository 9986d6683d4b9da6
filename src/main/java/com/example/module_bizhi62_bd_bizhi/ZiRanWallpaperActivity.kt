/*
 * Lists the asset wallpapers of one category and opens a detail screen on tap. The model loads the
 * asset paths for the category name, and the list is cut to a length divisible by three before it
 * reaches the adapter. Each row decrypts its image from assets with a fixed string, which must
 * match the one passed to WallpaperInfoActivity. Each row also shows a download count cached in
 * MMKV.
 */
package com.example.module_bizhi62_bd_bizhi

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module.wallpaper.WallpaperInfoActivity
import com.lansadex.module.wallpaper.WallpaperModel
import com.example.module_bizhi62_bd_bizhi.databinding.ActivityBizhiViewpagerBinding
import com.example.module_bizhi62_bd_bizhi.databinding.ItemWallpaperBase2Binding

class ZiRanWallpaperActivity :
    BaseActivity<WallpaperModel, ActivityBizhiViewpagerBinding>(
        ActivityBizhiViewpagerBinding::inflate,
        WallpaperModel::class.java
    ) {
    /**
     * Assigned only inside the model callback, so reading it before the list has loaded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myData: List<String>

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        binding.titleBar.setTitle("自然风光壁纸")
        val adapter = object : BindingRvAdapter<String, ItemWallpaperBase2Binding>() {
            override fun onBind(
                holder: BaseBindingHolder<ItemWallpaperBase2Binding>,
                item: String
            ) {
                // The bitmap comes back through the callback and is set on whichever view this
                // holder owns at that moment.
                AesUtils.decryptImageFromAssets(
                    "o3Xj4jubWJcITF2g",
                    this@ZiRanWallpaperActivity,
                    item
                ) { bitmap: Bitmap ->
                    holder.binding.itemImg.setImageBitmap(bitmap)
                }
                // The fake download count is generated once per item and cached
                holder.binding.tv.text =
                    MMKVUtils[item, ""].ifEmpty {
                        ((3000..5000).random()
                            .toString() + "人下载").also { MMKVUtils.save(item, it) }
                    }
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return AdapterUtils.getBinding<ItemWallpaperBase2Binding>(parent)
            }
        }.apply {
            // The listener receives the clicked item's asset path, which is passed to the detail
            // screen with the same string used for decryption.
            setOnClickListener {
                WallpaperInfoActivity.start(
                    this@ZiRanWallpaperActivity,
                    it,
                    "o3Xj4jubWJcITF2g"
                )
            }
        }.also { binding.rv.adapter = it }
        // The callback gets the full path list for the category, and it is trimmed before any row
        // is bound.
        model.getAssetsWallpaperByClassify(this, "自然风光壁纸") {
            getSubListDivisibleBy(it, 3).let {
                myData = it
                adapter.setNewData(it)
            }
        }
    }

    /**
     * For example, 10 paths with divisor 3 give count 10 - 1 = 9, so the last path is dropped. An
     * empty list gives 0, and a divisor of 0 would throw ArithmeticException.
     */
    private fun getSubListDivisibleBy(originalList: List<String>, divisor: Int): List<String> {
        // 计算需要保留的元素个数（能被divisor整除的最大个数）
        val count = originalList.size - originalList.size % divisor
        // 使用take方法截取前count个元素
        return originalList.take(count)
    }
}
