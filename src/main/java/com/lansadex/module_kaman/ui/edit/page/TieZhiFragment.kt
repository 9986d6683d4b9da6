/*
 * Creates four child pages, each given its index through the "position" argument, puts them in a
 * ViewPager2, and names the tabs 贴纸1 to 贴纸4.
 */
package com.lansadex.module_kaman.ui.edit.page

import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayoutMediator
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_kaman.databinding.FragmentTieZhiBinding

/** 贴纸: four pages, page i showing quarter i of the stickers. */
class TieZhiFragment : BaseFragment<BaseViewModel, FragmentTieZhiBinding>(FragmentTieZhiBinding::inflate) {

    override fun initView() {
        val pages = List(4) { TieZhiChildPage().apply { arguments = bundleOf("position" to it) } }
        // Keeps all four pages alive offscreen, so swiping does not recreate them.
        binding.viewPager.offscreenPageLimit = pages.size
        binding.viewPager.adapter = AdapterUtils.createViewPagerListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages)
        // attach() throws if the ViewPager2 has no adapter yet, which is why the adapter is set
        // first.
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position -> tab.text = "贴纸${position + 1}" }.attach()
    }
}
