/*
 * An activity that offers image-edit tools, picks the images and then starts the matching route
 * module. initView sets up the title bar and the ad, applies an optional title, and wires the
 * buttons. Each button opens a picker whose callback starts a route, passing the title and either
 * a path or a JSON file list. onActivityResult passes every result on to AlbumPicker after the
 * base class has handled it.
 */
package com.example.module_image_edit

import android.content.Intent
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_base.utils.PictureSelectorUtils
import com.lansadex.lib_route.ModuleRoute
import com.lansadex.module_kaman.ui.edit.PTuMode
import com.example.module_image_edit.databinding.ActivityIe0317SelectorBinding
import com.google.gson.Gson

class IE0317SelectorActivity :
    BaseActivity<
            BaseViewModel,
            ActivityIe0317SelectorBinding>(
        ActivityIe0317SelectorBinding::inflate
    ) {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called for every request code, so AlbumPicker itself decides which results belong to it.
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)

        initIntent()
        initEvent()
    }

    private fun initIntent() {
        // 标题
        intent.getStringExtra("title")?.let {
            // Without a "title" extra, the title bar keeps the title from the layout.
            binding.titleBar.setTitle(it)
        }
    }

    private fun initEvent() {
        // 抠图
        binding.tv1Koutu.setOnClickListener {
            // The mode is sent as its enum name string, e.g. "KouTu", together with the button's
            // label as the title.
            routeToPTu(PTuMode.KouTu, "抠图")
        }
        // 滤镜
        binding.tv2Lvjing.setOnClickListener {
            routeToPTu(PTuMode.LvJing, "滤镜")
        }
        // 贴纸
        binding.tv3Tiezhi.setOnClickListener {
            routeToPTu(PTuMode.TieZhi, "贴纸")
        }
        // 文字
        binding.tv4Wenzi.setOnClickListener {
            routeToPTu(PTuMode.WenZi, "文字")
        }

        // 裁剪
        binding.lEventCaiJian.setOnClickListener {
            routeTo("/image_edit_kaman/route/cai_jian", "裁剪")
        }
        // 拼图
        binding.lEventPinTu.setOnClickListener {
            routeToPinTu("/image_edit_kaman/route/pin_tu", "拼图")
        }
        // 旋转
        binding.lEventXuanZhuan.setOnClickListener {
            routeTo("/image_edit_rotating/route/xuan_zhuan", "旋转")
        }
        // 涂鸦
        binding.lEventTuYa.setOnClickListener {
            routeTo("/image_edit_draw/route/hua_hua", "涂鸦")
        }
    }

    /**
     * PS
     */
    private fun routeToPTu(mode: PTuMode, title: String) {
        AlbumPicker.start(this, isMultiple = false) {
            // The picked items are turned into file paths here, and only the first is used. If
            // nothing maps, an empty path is still sent rather than leaving the extra out.
            val file = AlbumPicker.mapToPath(it, this).firstOrNull()
            ModuleRoute.start(
                "/image_edit_kaman/route/ps",
                extras = listOf(
                    "title" to title,
                    "mode" to mode.name,
                    "path" to (file ?: "")
                )
            )
        }
    }

    /**
     * 选图后跳转至指定路由
     */
    private fun routeTo(route: String, title: String) {
        AlbumPicker.start(this, isMultiple = false) {
            // Unlike routeToPTu, this passes the first item's toString() form instead of a mapped
            // file path.
            val file = it.firstOrNull()?.toString()
            ModuleRoute.start(
                route,
                extras = listOf(
                    "title" to title,
                    "path" to (file ?: "")
                )
            )
        }
    }

    /**
     * 跳转至拼图
     */
    private fun routeToPinTu(route: String, title: String) {
        // Allows up to two images in multi-select mode. The whole result list is sent as JSON
        // under "files", not as a single "path".
        PicSelector.Build(this)
            .maxNum(2)
            .isSingleMode(false)
            .selectType(PictureSelectorUtils.SelectType.Image).setResultsListener {
                ModuleRoute.start(
                    route,
                    extras = listOf(
                        "title" to title,
                        "files" to Gson().toJson(it)
                    )
                )
            }
            .build()
    }


}
