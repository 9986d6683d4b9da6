/*
 * Hosts the home pages in one container, switched by a bottom tab bar. Each switch builds a new
 * fragment from the page's factory and tags it with its tab position. initView reads that tag to
 * select the right tab after the activity is recreated. Picker results that reach this activity
 * are forwarded to AlbumPicker.
 */
package com.lansadex.baseproject

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.example.page_bizhi62_bd_0413_shouye.BiZhi62BDShouYeFragment
import com.lansadex.baseproject.databinding.ActivityMainBinding
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.AlbumPicker
import com.obrodor.GameNiHuaWoCaiFragment
import com.zaltabex.module_minxiang.fragment.HuyanFragment
import com.zaltabex.module_minxiang.fragment.SleepPageFragment

/**
 * The launcher: a bottom bar of the app's home pages, and 工具, the screens nothing else starts.
 */
class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(ActivityMainBinding::inflate) {

    // 底部栏：标题和页面
    private val pages: List<Pair<String, () -> Fragment>> = listOf(
        "首页" to { BiZhi62BDShouYeFragment() },
        "护眼" to { HuyanFragment() },
        "助眠" to { SleepPageFragment() },
        "你画我猜" to { GameNiHuaWoCaiFragment() },
        "工具" to { ToolsFragment() }
    )

    override fun initView() {
        pages.forEach { binding.tabBar.addTab(binding.tabBar.newTab().setText(it.first)) }
        // 重建后底部栏选中仍在显示的页面（页面的 tag 是它的位置）
        supportFragmentManager.findFragmentById(R.id.flContent)?.tag?.let { binding.tabBar.getTabAt(it.toInt())?.select() }
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Only a first launch shows page 0; after recreation, the restored fragment stays in
        // place.
        if (supportFragmentManager.findFragmentById(R.id.flContent) == null) showPage(0)
    }

    // 页面和工具入口选图的结果交给 AlbumPicker
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    private fun showPage(position: Int) {
        // replace removes the previous page, so returning to a tab builds a fresh fragment.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, pages[position].second(), "$position").commit()
    }
}
