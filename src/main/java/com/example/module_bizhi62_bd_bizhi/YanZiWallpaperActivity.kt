/*
 * Shows encrypted wallpapers from the 燕子壁纸 classify under a fixed title, built like the 院子壁纸 more
 * screen. Each item is decrypted on bind with the shared key, labelled with a download count
 * cached per item path, and opened in WallpaperInfoActivity on tap. Data arrives through
 * WallpaperModel's callback and is trimmed to a multiple of three first.
 */
package com.example.module_bizhi62_bd_bizhi

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module.wallpaper.WallpaperInfoActivity
import com.lansadex.module.wallpaper.WallpaperModel
import com.example.module_bizhi62_bd_bizhi.databinding.ActivityBizhiViewpagerBinding
import com.example.module_bizhi62_bd_bizhi.databinding.ItemWallpaperBase2Binding

class YanZiWallpaperActivity :
    BaseActivity<WallpaperModel, ActivityBizhiViewpagerBinding>(
        ActivityBizhiViewpagerBinding::inflate, WallpaperModel::class.java
    ) {
    /**
     * Assigned only inside the model callback, so reading it before the assets load throws.
     */
    private lateinit var myData: List<String>

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        binding.titleBar.setTitle("燕子壁纸")

        val adapter = object : BindingRvAdapter<String, ItemWallpaperBase2Binding>() {
            override fun onBind(holder: BaseBindingHolder<ItemWallpaperBase2Binding>, item: String) {
                AesUtils.decryptImageFromAssets(
                    WallpaperConstants.AES_KEY,
                    this@YanZiWallpaperActivity,
                    item
                ) { bitmap ->
                    holder.binding.itemImg.setImageBitmap(bitmap)
                }
                // 首次展示时生成随机下载量并缓存
                holder.binding.tv.text =
                    MMKVUtils.get(item, "").ifEmpty {
                        // The count runs from 3000 to 5000 inclusive; a path that already has a
                        // stored label keeps it, so one image shows the same number here and in
                        // the other screen.
                        val text = (3000..5000).random().toString() + "人下载"
                        MMKVUtils.save(item, text)
                        return@ifEmpty text
                    }
            }

            // 通过反射调用 inflate 创建条目布局
            override fun getItemBinding(parent: ViewGroup): ItemWallpaperBase2Binding {
                val method = ItemWallpaperBase2Binding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The receiver is null because inflate is static; the result is cast straight to
                // the binding type.
                return method.invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as ItemWallpaperBase2Binding
            }
        }

        adapter.setOnClickListener {
            WallpaperInfoActivity.start(this, it, WallpaperConstants.AES_KEY)
        }
        binding.rv.adapter = adapter

        // The classify name selects which asset group the model loads.
        model.getAssetsWallpaperByClassify(this, "燕子壁纸") {
            myData = it.getSubListDivisibleBy(3)
            adapter.setNewData(myData)
        }
    }

    private fun List<String>.getSubListDivisibleBy(mod: Int): List<String> {
        // For example, 7 paths give 7 - 1 = 6 items, while exactly 3 keeps all three.
        val size = size - (size % mod) // 计算最接近且能被mod整除的长度
        return take(size) // 截取前size个元素
    }
}
