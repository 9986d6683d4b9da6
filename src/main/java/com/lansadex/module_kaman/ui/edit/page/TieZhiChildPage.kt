/*
 * Lists stickers in this page's RecyclerView and, when one is tapped, posts a StickerEvent holding
 * a DrawableSticker on the default EventBus. AppConfigInfo.RESOURCE_MODE picks the source. With 0,
 * entities come from the view model and each image is fetched by URL. With any other value, image
 * paths are listed from the tiezhi_20260323 assets folder and decrypted through AesUtils. Both
 * paths shuffle the full list with a fixed seed and cut it into slices, and the "position"
 * argument picks the slice this page shows.
 */
package com.lansadex.module_kaman.ui.edit.page

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.widget.sticker.DrawableSticker
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.lib_net.services.BaseUrlService
import com.lansadex.module_kaman.databinding.FragmentRvBinding
import com.lansadex.module_kaman.databinding.ItemStickerBinding
import com.lansadex.module_kaman.ui.edit.event.StickerEvent
import com.example.module_resource_tiezhi.model.Constants
import com.example.module_resource_tiezhi.model.Sticker260323Entity
import com.example.module_resource_tiezhi.model.Sticker260323ViewModel
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.launch
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus

class TieZhiChildPage : BaseFragment<Sticker260323ViewModel, FragmentRvBinding>(FragmentRvBinding::inflate, Sticker260323ViewModel::class.java) {
    override fun initView() {
        // A missing "position" key gives 0, but missing arguments leave null and the !! throws.
        val position = arguments?.getInt("position", 0)!!
        // Only the exact value 0 selects the network source; every other value falls back to
        // bundled assets.
        if (AppConfigInfo.RESOURCE_MODE == 0) {
            initNetworkAdapter(position)
        } else {
            initLocalAdapter(position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initNetworkAdapter(position: Int) {
        binding.root.adapter =
            object : BindingRvAdapter<Sticker260323Entity, ItemStickerBinding>() {
                override fun onBind(holder: BaseBindingHolder<ItemStickerBinding>, item: Sticker260323Entity) {
                    // The thumbnail address is STICKER_URL with the entity's img appended, the
                    // same address a tap downloads.
                    holder.binding.itemImg.load(Constants.STICKER_URL + item.img)
                }

                override fun getItemBinding(parent: ViewGroup): ViewBinding {
                    return ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }
            }.apply {
                setOnClickListener { entity ->
                    lifecycleScope.launch {
                        // The loading dialog opens before the download; only the success path
                        // reaches stopLoading, while the catch shows an error tip.
                        showLoading()
                        try {
                            // A fresh service is built on each tap from BASE_URL, but getUrl
                            // receives the full sticker URL.
                            val stickerRepo = RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL).build()
                                .create(BaseUrlService::class.java)
                            val data = stickerRepo.getUrl(Constants.STICKER_URL + entity.img)
                            // The response body stream is decoded straight into a Drawable, using
                            // the entity's idx as the source name.
                            val drawable = Drawable.createFromStream(data?.byteStream(), entity.idx.toString())
                            val sticker = DrawableSticker(
                                drawable = drawable
                            )
                            stopLoading()
                            // Posting hands the sticker to whichever subscriber listens for
                            // StickerEvent; this page keeps no reference to it.
                            EventBus.getDefault().post(StickerEvent(sticker = sticker))
                        } catch (e: Throwable) {
                            TipDialog.show("图片下载错误!", WaitDialog.TYPE.ERROR)
                        }
                    }
                }
            }
        // Each page shows one quarter of the stickers, shuffled alike on every page; with fewer
        // than four, a page holds one sticker or none
        model.getData { db ->
            (binding.root.adapter as BindingRvAdapter<Sticker260323Entity, ItemStickerBinding>).setNewData(
                db
                    .shuffled(Random(0))
                    .chunked((db.size / 4).coerceAtLeast(1)).getOrElse(position) { emptyList() }
            )
        }
    }

    private fun initLocalAdapter(position: Int) {
        binding.root.adapter = object : BindingRvAdapter<String, ItemStickerBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemStickerBinding>, item: String) {
                // Each bound row decrypts its asset path and sets the bitmap only when the
                // callback delivers it.
                AesUtils.decryptImageFromAssets(
                    context = requireContext(),
                    relativePath = item,
                    callback = { bitmap ->
                        holder.binding.itemImg.setImageBitmap(bitmap)
                    }
                )
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }.apply {
            // A tap decrypts the same asset again and wraps the bitmap with this fragment's
            // resources before posting it.
            setOnClickListener { entity ->
                AesUtils.decryptImageFromAssets(
                    context = requireContext(),
                    relativePath = entity,
                    callback = { bitmap ->
                        EventBus.getDefault().post(
                            StickerEvent(
                                sticker = DrawableSticker(
                                    drawable = BitmapDrawable(requireContext().resources, bitmap)
                                )
                            )
                        )
                    }
                )
            }
        }
        // Paths are gathered two levels deep: each entry under tiezhi_20260323 is listed as a
        // folder, and its children become "tiezhi_20260323/folder/file".
        val listData = mutableListOf<String>()
        // A null listing is treated as empty, so a missing folder yields no stickers.
        val folders = requireContext().assets.list("tiezhi_20260323")?.toList() ?: emptyList()
        for (folder in folders) {
            val paths = requireContext().assets.list("tiezhi_20260323/${folder}")?.map { "tiezhi_20260323/${folder}/$it" }
                ?: emptyList()
            // For example, 10 paths give a chunk size of 10 / 4 = 2, so there are five slices and
            // position 1 shows shuffled items 2 and 3. The network source slices its list the same
            // way.
            listData.addAll(paths)
        }
        // Each page shows one quarter of the stickers, shuffled alike on every page
        @Suppress("UNCHECKED_CAST")
        (binding.root.adapter as BindingRvAdapter<String, ItemStickerBinding>)
            .setNewData(listData.shuffled(Random(0)).chunked(listData.size / 4)[position])
    }
}
