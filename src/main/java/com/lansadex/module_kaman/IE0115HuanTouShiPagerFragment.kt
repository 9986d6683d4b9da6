/*
 * Shows one page of image thumbnails listed from an assets folder and hands the chosen picture to
 * a listener as a Bitmap. set stores the folder path and the listener, and copies the path into
 * the arguments. initView reads both back and picks one of two adapter setups by path: plain
 * folders are read and decoded directly, and the others go through AesUtils decryption with a key.
 * In both setups the items are the folder's file names, and a click loads that file again in full.
 */
package com.lansadex.module_kaman

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.module_kaman.databinding.FragmentIe0115HuanTouShiPagerBinding
import com.lansadex.module_kaman.databinding.ItemIe0115HuanTouShiBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IE0115HuanTouShiPagerFragment : BaseFragment<BaseViewModel, FragmentIe0115HuanTouShiPagerBinding>(FragmentIe0115HuanTouShiPagerBinding::inflate) {

    /**
     * Null until set runs or initView finds an activity that implements the interface; clicks are
     * dropped while it is null.
     */
    private var listener: IE0115HuanTouShiPagerListener? = null
    private var path: String = ""

    fun set(path: String, listener: IE0115HuanTouShiPagerListener) {
        this.path = path
        this.listener = listener
        // Kept in the arguments too: a page the pager restores after a recreation is not set.
        arguments = Bundle().apply { putString("path", path) }
    }

    override fun initView() {
        // The arguments win over the field, so a restored page gets its path back; with no
        // arguments, the value from set (or "") stays.
        path = arguments?.getString("path") ?: path
        // Falls back to the host activity when set was never called on this instance.
        listener = listener ?: activity as? IE0115HuanTouShiPagerListener
        // Only these four folders get an adapter, so any other path leaves the list without one.
        when (path) {
            "发型男260115" -> initRvAdapter(path)
            "发型女260115" -> initRvAdapter(path)
            "tiezhi_20260323/头饰" -> initRvAdapter(path, "YOUR_AES_KEY")
            "tiezhi_20260323/眼镜" -> initRvAdapter(path, "YOUR_AES_KEY")
        }
    }

    /**
     * 直接从 assets 加载未加密的图片
     */
    private fun initRvAdapter(path: String) {

        // Captured once, so bind callbacks and clicks read through the same AssetManager.
        val assets = requireContext().assets

        val mAdapter = object : BindingRvAdapter<String, ItemIe0115HuanTouShiBinding>() {

            override fun onBind(holder: BaseBindingHolder<ItemIe0115HuanTouShiBinding>, item: String) {

                // 在 IO 线程读取图片，回到主线程显示
                holder.binding.iv.tag = item
                // Runs in the fragment's lifecycleScope, so loads still pending are cancelled when
                // the fragment is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {

                    // Items are bare names from assets.list, so the folder is prefixed again: item
                    // "a.png" under "dir" opens "dir/a.png".
                    val byteArray = assets.open("$path/$item").use { it.readBytes() }
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                    withContext(Dispatchers.Main) {
                        // A row rebound to another item meanwhile keeps that item's picture.
                        if (holder.binding.iv.tag == item) holder.binding.iv.setImageBitmap(bitmap)
                    }
                }
            }

            override fun getItemBinding(parent: ViewGroup): ItemIe0115HuanTouShiBinding {
                return ItemIe0115HuanTouShiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        // A click decodes the full file again instead of reusing the bound thumbnail.
        mAdapter.setOnClickListener { item ->

            val byteArray = assets.open("$path/$item").use { it.readBytes() }
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

            listener?.didSelectedBitmap(bitmap!!)
        }
        binding.rv.adapter = mAdapter

        // assets.list gives only the names directly under path, and a null result becomes an empty
        // list.
        val list = assets.list(path)?.toList() ?: emptyList()
        mAdapter.setNewData(list)
    }

    /**
     * 从 assets 解密加载图片
     */
    private fun initRvAdapter(path: String, key: String) {

        val context = requireContext()
        val mAdapter = object : BindingRvAdapter<String, ItemIe0115HuanTouShiBinding>() {

            override fun onBind(holder: BaseBindingHolder<ItemIe0115HuanTouShiBinding>, item: String) {

                // Each bind starts a new decryption of the item's file, and the callback sets the
                // resulting bitmap on this holder.
                AesUtils.decryptImageFromAssets(key, context, "$path/$item") {
                    holder.binding.iv.setImageBitmap(it)
                }
            }

            override fun getItemBinding(parent: ViewGroup): ItemIe0115HuanTouShiBinding {
                return ItemIe0115HuanTouShiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        mAdapter.setOnClickListener { item ->

            AesUtils.decryptImageFromAssets(key, context, "$path/$item") {

                // The listener is read when decryption delivers the bitmap, not when the click
                // happens.
                listener?.didSelectedBitmap(it)
            }
        }
        binding.rv.adapter = mAdapter

        // Lists the folder in the same way as the unencrypted setup.
        val list = context.assets.list(path)?.toList() ?: emptyList()
        mAdapter.setNewData(list)
    }
}
