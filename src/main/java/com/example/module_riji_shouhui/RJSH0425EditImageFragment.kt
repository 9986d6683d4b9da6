/*
 * Shows a list of image stickers and passes the user's choice to a listener. initView sets up an
 * upload button that opens the album and forwards the first picked path. It then fills the same
 * RecyclerView from either a network sticker list or bundled asset files, depending on
 * AppConfigInfo.RESOURCE_MODE. A tapped item goes to the listener with a flag naming its source:
 * the entry's img value for network, or a full asset path for local. Taps and uploads are dropped
 * while the listener is null.
 */
package com.example.module_riji_shouhui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.AlbumPicker.mapToPath
import com.example.module_resource_tiezhi.model.Constants
import com.example.module_resource_tiezhi.model.Sticker260323Entity
import com.example.module_resource_tiezhi.model.Sticker260323ViewModel
import com.example.module_riji_shouhui.databinding.FragmentRjsh0425EditImageBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425EditImageBinding

class RJSH0425EditImageFragment :
    BaseFragment<BaseViewModel, FragmentRjsh0425EditImageBinding>(FragmentRjsh0425EditImageBinding::inflate) {

    /**
     * Host callback; it must be assigned before the user interacts, or selections go nowhere.
     */
    var listener: RJSH0425EditImageListener? = null

    /**
     * Lazy, so it is only built when the network adapter asks for data.
     */
    private val stickerModel: Sticker260323ViewModel by lazy { Sticker260323ViewModel() }

    override fun initView() {
        binding.tvUpload.setOnClickListener {
            val activity = requireActivity()
            // The false flag is passed as-is; only the first mapped path is forwarded, and an
            // empty result sends nothing.
            AlbumPicker.start(activity, false) { results ->
                val paths = results.mapToPath(activity)
                paths.firstOrNull()?.let { imagePath ->
                    listener?.rjsh0425editAddUploadSticker(imagePath)
                }
            }
        }
        // A value of 0 selects the network list; any other value uses the bundled assets.
        if (AppConfigInfo.RESOURCE_MODE == 0) {
            initNetworkAdapter()
        } else {
            initLocalAdapter()
        }
    }

    private fun initNetworkAdapter() {
        val adapter = object : BindingRvAdapter<Sticker260323Entity, ItemRjsh0425EditImageBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425EditImageBinding>, data: Sticker260323Entity) {
                val binding = holder.binding
                with(binding.iv) {
                    // The URL is the STICKER_URL prefix joined directly with the entry's relative
                    // img value.
                    load(Constants.STICKER_URL + data.img)
                }
            }

            // Item binding is inflated through the generated static inflate method
            override fun getItemBinding(parent: ViewGroup): ItemRjsh0425EditImageBinding {
                return ItemRjsh0425EditImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        adapter.setOnClickListener { item ->
            listener?.rjsh0425editAddImageSticker(item.img, true)
        }
        binding.rvFont.adapter = adapter

        // The adapter is attached first and filled only when getData calls back, so the list
        // starts empty.
        stickerModel.getData { data ->
            adapter.setNewData(data.toMutableList())
        }
    }

    private fun initLocalAdapter() {
        val localContext = requireContext()
        val localTiezhiResource = ArrayList<String>()
        // This is a two-level walk: each subfolder is listed and its files are collected as full
        // asset paths. For example, type a with file b.png gives tiezhi_20260323/a/b.png. A null
        // listing counts as empty.
        val subResourceTypes = localContext.assets.list("tiezhi_20260323")?.toList() ?: emptyList()
        subResourceTypes.forEach { type ->
            val subResources = localContext.assets.list("tiezhi_20260323/$type")?.map { "tiezhi_20260323/$type/$it" } ?: emptyList()
            localTiezhiResource.addAll(subResources)
        }
        val adapter = object : BindingRvAdapter<String, ItemRjsh0425EditImageBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425EditImageBinding>, data: String) {
                val binding = holder.binding
                // Asset bytes go through AesUtils decryption, and the callback sets the resulting
                // bitmap.
                AesUtils.decryptImageFromAssets(localContext, data) { bitmap -> binding.iv.setImageBitmap(bitmap) }
            }

            // Item binding is inflated through the generated static inflate method
            override fun getItemBinding(parent: ViewGroup): ItemRjsh0425EditImageBinding {
                return ItemRjsh0425EditImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        adapter.setOnClickListener { item ->
            listener?.rjsh0425editAddImageSticker(item, false)
        }
        binding.rvFont.adapter = adapter
        adapter.setNewData(localTiezhiResource)
    }

}
