/*
 * Builds a tabbed list screen from Intent extras: a title, tab titles and numeric types. It
 * creates one AC1124ListPagerFragment per type and binds them to a ViewPager2, and the tab at each
 * position is labelled from titles at the same index.
 */
package com.lansadex.module_artcreation

import android.view.View
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.putData
import com.lansadex.module_artcreation.databinding.ActivityAc1124ListBinding
import com.lansadex.module_artcreation.databinding.ItemAc1124ListTabBinding
import com.lansadex.module_artcreation.model.AC1124ViewModel
import com.google.android.material.tabs.TabLayoutMediator

class AC1124ListActivity : BaseActivity<AC1124ViewModel, ActivityAc1124ListBinding>(ActivityAc1124ListBinding::inflate, AC1124ViewModel::class.java) {

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()
    }

    private fun initIntent() {
        binding.titleBar.setTitle(intent.getStringExtra("title") ?: "绘制记录")

        val titles = this.intent
            .getStringArrayListExtra("titles")?.toList() ?: listOf()

        // Entries that are not integers become 0, so ["3","x"] gives [3, 0]; a missing extra gives
        // no pages.
        val types = this.intent
            .getStringArrayListExtra("types")
            ?.map { it.toIntOrNull() ?: 0 } ?: listOf()

        if (types.size == 1) {
            binding.lTabBg.visibility = View.GONE
        } else {
            // post waits for layout so the tab background has a measured height before lTop takes
            // it as its minimum height.
            binding.lTabBg.post {
                binding.lTop.minimumHeight = binding.lTabBg.height
            }
        }

        val fragmentList = types.map { type ->
            AC1124ListPagerFragment().putData<AC1124ListPagerFragment> {
                putInt("type", type)
            }
        }

        // Sized from the number of titles, so pages are kept once created.
        binding.viewPager.offscreenPageLimit = titles.size
        binding.viewPager.adapter = AdapterUtils.createViewPagerListAdapter(supportFragmentManager, lifecycle, fragmentList)
        // Labels are looked up by page position, so titles needs at least as many entries as
        // types.
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            tab.customView = ItemAc1124ListTabBinding.inflate(layoutInflater).apply {
                tv.text = titles[position]
            }.root
        }.attach()
    }
}
