/*
 * Shows a photo passed by file path and lets the user place stickers over it, then saves the
 * composed result. The "mode" extra picks which sticker asset folders the pager fragments use.
 * Each fragment gets this activity through set() and reports a chosen image back through
 * didSelectedBitmap, which adds it to the sticker view as a DrawableSticker. The title bar's right
 * button draws the lBg container, with the photo and stickers inside it, into a bitmap and hands
 * it to FileManager. initIntent must run before initTab, because initTab branches on the mode it
 * reads.
 */
package com.lansadex.module_kaman

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.lib_base.widget.sticker.DrawableSticker
import com.lansadex.module_kaman.databinding.ActivityIe0115HuanTouShiBinding
import com.lansadex.module_kaman.databinding.ItemIe0115TabBinding
import com.google.android.material.tabs.TabLayoutMediator

class IE0115HuanTouShiActivity :
    BaseActivity<BaseViewModel, ActivityIe0115HuanTouShiBinding>(
        ActivityIe0115HuanTouShiBinding::inflate
    ), IE0115HuanTouShiPagerListener {

    /**
     * Placeholder until initIntent replaces it with the value from the intent.
     */
    private var mode: IE0115HuanTouShiMode = IE0115HuanTouShiMode.FaXing

    override fun initView() {
        setTopView(binding.titleBar)
        initIntent()
        initTab()
        initEvent()
        initInformationFlowAd(binding.adFlow)
    }

    private fun initIntent() {
        val bitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"))
        binding.iv.setImageBitmap(bitmap)
        // A missing extra falls back to FaXing. A string that matches no constant name makes
        // valueOf throw IllegalArgumentException.
        mode = IE0115HuanTouShiMode.valueOf(intent.getStringExtra("mode") ?: "FaXing")
        binding.titleBar.setTitle(intent.getStringExtra("title"))

        (binding.lBg.layoutParams as ConstraintLayout.LayoutParams).let {
            // Sets the container to the photo's aspect ratio, e.g. 1080×1920 gives "1080:1920", so
            // the saved snapshot keeps the photo's proportions.
            it.dimensionRatio = "${bitmap.width}:${bitmap.height}"
            // Assigning the params back is what applies the new ratio and requests a new layout.
            binding.lBg.layoutParams = it
        }
    }

    private fun initEvent() {
        binding.titleBar.setRightClick {
            // Nothing is saved when no sticker has been added.
            if (binding.sticker.isNoneSticker) {
                showToast("您还没有编辑过图片呢")
                return@setRightClick
            }

            // Clears the selection before drawing, so the selected state is not part of the saved
            // image.
            binding.sticker.clearSelect()

            // drawToBitmap needs the view to be laid out. It captures lBg at its on-screen size,
            // with everything drawn inside it.
            binding.lBg.drawToBitmap().apply {
                FileManager.saveBitmapToSystem(
                    context = this@IE0115HuanTouShiActivity,
                    bitmap = this,
                    lifecycleScope = lifecycleScope
                ) {
                    // The callback receives null when saving fails and a non-null value when it
                    // succeeds.
                    showToast(if (it != null) " 保存成功" else "保存失败")
                }
            }
        }
    }

    private fun initTab() {
        val tabs: List<String>
        val fragments: List<IE0115HuanTouShiPagerFragment>

        // Each branch assigns tabs and fragments in the same order, so tab position N labels
        // fragment N.
        when (mode) {
            IE0115HuanTouShiMode.FaXing -> {
                tabs = listOf("女士", "男士")
                fragments = listOf(
                    IE0115HuanTouShiPagerFragment().apply {
                        set("发型女260115", this@IE0115HuanTouShiActivity)
                    },
                    IE0115HuanTouShiPagerFragment().apply {
                        set("发型男260115", this@IE0115HuanTouShiActivity)
                    }
                )

                binding.tab.visibility = View.VISIBLE
            }

            IE0115HuanTouShiMode.TouShi -> {
                tabs = listOf("头饰")
                fragments = listOf(
                    IE0115HuanTouShiPagerFragment().apply {
                        set("tiezhi_20260323/头饰", this@IE0115HuanTouShiActivity)
                    }
                )
                // With a single page the tab strip is hidden, since there is nothing to switch
                // between.
                binding.tab.visibility = View.GONE
            }

            IE0115HuanTouShiMode.YanJing -> {
                tabs = listOf("眼镜")
                fragments = listOf(
                    IE0115HuanTouShiPagerFragment().apply {
                        set("tiezhi_20260323/眼镜", this@IE0115HuanTouShiActivity)
                    }
                )
                binding.tab.visibility = View.GONE
            }
        }

        // Swiping is disabled, so the page changes only when a tab is tapped.
        binding.viewPager.isUserInputEnabled = false
        // Keeps every page alive: 2 for FaXing and 1 for the other modes, so no fragment is
        // destroyed and rebuilt on a tab switch.
        binding.viewPager.offscreenPageLimit = tabs.size
        binding.viewPager.adapter = AdapterUtils.createViewPagerListAdapter(
            supportFragmentManager, lifecycle, fragments
        )

        // Inflates a custom view for each tab and labels it from tabs by position.
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            ItemIe0115TabBinding.inflate(layoutInflater).apply {
                tv.text = tabs[position]
                tab.customView = root
            }
        }.attach()
    }

    /**
     * Each call adds a new sticker, so picking several images stacks several stickers on the
     * photo.
     */
    override fun didSelectedBitmap(bitmap: Bitmap) {
        val drawable: Drawable = BitmapDrawable(resources, bitmap)
        val drawableSticker = DrawableSticker(drawable)
        binding.sticker.addSticker(drawableSticker)
    }
}
