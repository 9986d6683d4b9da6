/*
 * Shows encrypted wallpapers from the 院子壁纸 classify under a title handed to start. initView sets
 * up the title bar and ad flow. It builds an adapter that decrypts each item's image and shows a
 * download count cached per item. It then asks WallpaperModel for the assets and trims the list to
 * a multiple of three before handing it to the adapter. Tapping an item opens
 * WallpaperInfoActivity with the same key, and the companion's mData is cleared in onDestroy.
 */
package com.example.module_bizhi62_bd_bizhi

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module.wallpaper.WallpaperInfoActivity
import com.lansadex.module.wallpaper.WallpaperModel
import com.example.module_bizhi62_bd_bizhi.databinding.ActivityWallpaperBase2More2Binding
import com.example.module_bizhi62_bd_bizhi.databinding.ItemWallpaperBase2Binding

class WallpaperBase2More2Activity :
    BaseActivity<WallpaperModel, ActivityWallpaperBase2More2Binding>(
        ActivityWallpaperBase2More2Binding::inflate,
        WallpaperModel::class.java
    ) {
    /**
     * Companion fields outlive any instance. start stores the title here and on the intent, which
     * initView reads first, so a screen the system restores keeps its title.
     */
    companion object {
        private var mTitle = ""
        /**
         * Holds the last trimmed list, shared by all instances, and reset to empty by any
         * instance's onDestroy.
         */
        private var mData: List<String> = emptyList()

        fun start(
            context: Context?, title: String
        ) {
            mTitle = title
            if (context != null) context.goActivity(WallpaperBase2More2Activity::class.java) { putExtra("title", title) }
        }
    }

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        // The intent extra wins; mTitle is used only when the extra is absent.
        binding.titleBar.setTitle(intent.getStringExtra("title") ?: mTitle)
        val adapter=object : BindingRvAdapter<String, ItemWallpaperBase2Binding>() {
            override fun onBind(holder: BaseBindingHolder<ItemWallpaperBase2Binding>, item: String) {
                AesUtils.decryptImageFromAssets(WallpaperConstants.AES_KEY,this@WallpaperBase2More2Activity,item){ bitmap ->
                    holder.binding.itemImg.setImageBitmap(bitmap)
                }
                // 首次展示时生成随机下载量并缓存
                holder.binding.tv.text=
                    MMKVUtils.get(item,"").ifEmpty {
                        // The range is inclusive, so a first bind stores something like "4123人下载"
                        // under the item path. Later binds read it back, and only an empty stored
                        // value makes a new one.
                        val text=(3000..5000).random().toString()+"人下载"
                        MMKVUtils.save(item,text)
                        return@ifEmpty text
                    }
            }

            // 通过反射调用 inflate 创建条目布局
            override fun getItemBinding(parent: ViewGroup): ItemWallpaperBase2Binding {
                // The static inflate(LayoutInflater, ViewGroup, boolean) is looked up on every
                // item view creation; passing false leaves attaching to the RecyclerView.
                val method = ItemWallpaperBase2Binding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemWallpaperBase2Binding
            }
        }

        adapter.setOnClickListener {
            WallpaperInfoActivity.start(
                this,
                it,
                WallpaperConstants.AES_KEY
            )
        }
        binding.rv.adapter = adapter

        // Each callback replaces the adapter's data as a whole rather than appending.
        model.getAssetsWallpaperByClassify(this,"院子壁纸"){
            mData = it.getSubListDivisibleBy(3)
            adapter.setNewData(mData)
        }
    }


    private fun List<String>.getSubListDivisibleBy(mod: Int): List<String> {
        // For example, size 10 with mod 3 gives 10 - 1 = 9, dropping the last path. A list shorter
        // than mod becomes empty.
        val size = size - (size % mod) // 计算最接近且能被mod整除的长度
        return take(size) // 截取前size个元素
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is cleared from the companion, so an instance that is still alive keeps only
        // what its adapter already holds.
        mData = emptyList()
    }
}
