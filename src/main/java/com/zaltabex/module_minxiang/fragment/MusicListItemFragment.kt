/*
 * Lists the asset files under audio_enc/<type>, where type comes from the music_type fragment
 * argument. Tapping an entry opens MingXiangActivity with that entry's full asset path. Each row
 * shows the file name and a play-state icon, chosen by comparing the row's position with idx.
 */
package com.zaltabex.module_minxiang.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.zaltabex.module_minxiang.R
import com.zaltabex.module_minxiang.activity.MingXiangActivity
import com.zaltabex.module_minxiang.databinding.FragmentMusicListItemBinding
import com.zaltabex.module_minxiang.databinding.ItemMusicBinding

class MusicListItemFragment : BaseFragment<BaseViewModel, FragmentMusicListItemBinding>(FragmentMusicListItemBinding::inflate) {

    /**
     * Holds the position of the row that gets the zt icon; -1 matches no bound position, so at
     * this value every row gets the bf icon.
     */
    private var idx = -1
    override fun initView() {
        val type = arguments?.getString("music_type") ?: ""
        initAdapter(type)
    }

    private fun initAdapter(type: String) {
        val adapter = object : BindingRvAdapter<String, ItemMusicBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemMusicBinding>, item: String) {
                holder.binding.tvMusicName.text = item
                holder.binding.ivPlayState.setImageResource(
                    if (idx == holder.bindingAdapterPosition)
                        R.drawable.aa_zhumianyinyue_icon_zt
                    else
                        R.drawable.aa_zhumianyinyue_icon_bf
                )
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return ItemMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        adapter.setOnClickListener {
            // The click callback's argument is appended to the same folder path that supplied the
            // list; for example, type calm and a.mp3 give audio_enc/calm/a.mp3.
            MingXiangActivity.start(requireActivity(),"audio_enc/$type/$it")
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // AssetManager.list returns bare file names, and a null result becomes an empty list.
        adapter.setNewData(requireContext().assets.list("audio_enc/$type")?.toList() ?: listOf())
    }
}
