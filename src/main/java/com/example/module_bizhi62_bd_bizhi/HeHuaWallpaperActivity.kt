/*
 * Shows a list of encrypted wallpaper assets from a single category. The model loads the
 * category's asset paths, the list is trimmed to a multiple of three and passed to the adapter,
 * and each item is decrypted into its image view. Each item also gets a download label that is
 * stored by asset path, so it stays the same across visits. A tap opens the detail activity with
 * the same key that was used to decrypt the list.
 */
package com.example.module_bizhi62_bd_bizhi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module.wallpaper.WallpaperInfoActivity
import com.lansadex.module.wallpaper.WallpaperModel
import com.example.module_bizhi62_bd_bizhi.databinding.ActivityBizhiViewpagerBinding
import com.example.module_bizhi62_bd_bizhi.databinding.ItemWallpaperBase2Binding

class HeHuaWallpaperActivity :
    BaseActivity<WallpaperModel, ActivityBizhiViewpagerBinding>(
        ActivityBizhiViewpagerBinding::inflate,
        WallpaperModel::class.java
       
    ) {

    /**
     * Assigned only inside the load callback, so reading it before the callback fires throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myData: List<String>
    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        binding.titleBar.setTitle("荷花壁纸")
        val adapter = object : BindingRvAdapter<String, ItemWallpaperBase2Binding>() {
            override fun onBind(
                holder: BaseBindingHolder<ItemWallpaperBase2Binding>,
                item: String
            ) {
                AesUtils.decryptImageFromAssets("AES_KEY_PLACEHOLDER_1", this@HeHuaWallpaperActivity,item){
                    holder.binding.itemImg.setImageBitmap(it)
                }
                // A random download count is generated once per wallpaper and then persisted
                holder.binding.tv.text = MMKVUtils.get(item,"").ifEmpty { val downloads=   (3000..5000).random().toString() +"人下载";MMKVUtils.save(item,downloads); downloads }
            }

            // Inflates the item binding through its generated static inflate method
            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                val method = ItemWallpaperBase2Binding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // Static inflate is invoked with a null receiver and attachToParent set to false,
                // leaving attachment to RecyclerView.
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemWallpaperBase2Binding
            }
        }

        adapter.setOnClickListener {
            // Passes the same key used for decryption here, so the detail screen can decode the
            // selected asset.
            WallpaperInfoActivity.start(this, it,"AES_KEY_PLACEHOLDER_1")
        }

        binding.rv.adapter = adapter

        model.getAssetsWallpaperByClassify(this, "荷花壁纸") {
            // For example, 14 paths give 14 % 3 = 2, so validSize is 12 and the last two paths are
            // dropped.
            myData = it.getSubListDivisibleBy(3)
            adapter.setNewData(myData)
        }
       
    }
    private fun List<String>.getSubListDivisibleBy(n: Int): List<String> {
        // A list shorter than n trims to empty, and n must be non-zero or the modulo throws.
        val validSize = this.size - (this.size % n)
        return this.take(validSize)
    }
}
