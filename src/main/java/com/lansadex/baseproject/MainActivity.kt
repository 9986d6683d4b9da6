package com.lansadex.baseproject

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lansadex.baseproject.databinding.ActivityMainBinding
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel

/**
 * The launcher: a bottom bar of the app's home pages, and 工具, the screens nothing else starts.
 */
class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(ActivityMainBinding::inflate) {

    // 底部栏：标题和页面
    private val pages: List<Pair<String, () -> Fragment>> = listOf(
        "工具" to { ToolsFragment() }
    )

    override fun initView() {
        pages.forEach { binding.tabBar.addTab(binding.tabBar.newTab().setText(it.first)) }
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (supportFragmentManager.findFragmentById(R.id.flContent) == null) showPage(0)
    }

    private fun showPage(position: Int) {
        supportFragmentManager.beginTransaction().replace(R.id.flContent, pages[position].second()).commit()
    }
}
