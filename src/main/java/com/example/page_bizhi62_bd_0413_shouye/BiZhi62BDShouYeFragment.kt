/*
 * Sets up a home screen and wires its tiles to destinations. initView sets the top view, puts the
 * information-flow ad into adFlow, and then attaches the click listeners. Wallpaper tiles open
 * activities directly. Avatar tiles route to one list screen with a title and type. Collage,
 * sticker and filter tiles first open an image picker and route to an editor from its result
 * callback.
 */
package com.example.page_bizhi62_bd_0413_shouye

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_base.utils.PictureSelectorUtils
import com.lansadex.lib_route.ModuleRoute
import com.example.module_bizhi62_bd_bizhi.HeHuaWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.WallpaperBase2More2Activity
import com.example.module_bizhi62_bd_bizhi.YanZiWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.ZiRanWallpaperActivity
import com.example.page_bizhi62_bd_0413_shouye.databinding.FragmentBizhi62Bd0413ShouyeBinding
import com.google.gson.Gson

class BiZhi62BDShouYeFragment :
    BaseFragment<BaseViewModel, FragmentBizhi62Bd0413ShouyeBinding>(
        FragmentBizhi62Bd0413ShouyeBinding::inflate,
    ) {

    override fun initView() {
        setTopView(binding.sv)
        initInformationFlowAd(binding.adFlow)
        initEvents()
    }


    private fun initEvents() {
        binding.hehua.setOnClickListener {
            goActivity(HeHuaWallpaperActivity::class.java)
        }
        binding.xiaoyuanyijing.setOnClickListener {
            WallpaperBase2More2Activity.start(context, "小院一景")
        }
        binding.yanzi.setOnClickListener {
            goActivity(YanZiWallpaperActivity::class.java)
        }
        binding.ziran.setOnClickListener {
            goActivity(ZiRanWallpaperActivity::class.java)
        }
        binding.pintu.setOnClickListener {
            showToast("请选择两张你想要拼接的图片！")
            // The toast shows before the picker opens, and the route only starts once the picker
            // returns its results.
            routeToPinTu("/image_edit_kaman/route/pin_tu", "拼图")
        }
        binding.tiezhi.setOnClickListener {
            routeToPTu(STMode.TieZhi, "贴纸")
        }
        binding.lvjing.setOnClickListener {
            routeToPTu(STMode.LvJing, "滤镜")
        }
        binding.ivTouXiang0.setOnClickListener {
            routeToAvatar("荷花头像", "荷花头像")
        }
        binding.ivTouXiang1.setOnClickListener {
            routeToAvatar("宠物头像", "宠物_260410")
        }
        binding.ivTouXiang2.setOnClickListener {
            routeToAvatar("趣味头像", "趣味_260410")
        }
        binding.ivTouXiang3.setOnClickListener {
            routeToAvatar("风景头像", "风景_260410")
        }
        binding.ivTouXiang4.setOnClickListener {
            routeToAvatar("动漫头像", "动漫_260410")
        }
    }


    /**
     * All avatar tiles share this route and differ only in extras. For example, 宠物头像 sends type
     * 宠物_260410, while 荷花头像 uses the same string for both title and type.
     */
    private fun routeToAvatar(title: String, type: String) {
        ModuleRoute.start("/avatar/route/list_0726", extras = listOf("title" to title, "type" to type))
    }

    /**
     * The picker allows up to two images in multi-select mode. The chosen files are serialized
     * with Gson into a single JSON string extra named "files".
     */
    private fun routeToPinTu(route: String, title: String) {
        val context = requireContext()
        PicSelector.Build(context)
            .maxNum(2)
            .isSingleMode(false)
            .selectType(PictureSelectorUtils.SelectType.Image)
            .setResultsListener { files ->
                ModuleRoute.start(
                    route,
                    extras = listOf(
                        "title" to title,
                        "files" to Gson().toJson(files),
                    )
                )
            }.build()
    }

    /**
     * Picks a single image and sends the mode as its enum constant name, such as "TieZhi". The
     * path falls back to an empty string when the pick maps to no path.
     */
    private fun routeToPTu(mode: STMode, title: String) {
        AlbumPicker.start(requireActivity(), isMultiple = false) {
            ModuleRoute.start(
                "/image_edit_kaman/route/ps",
                extras = listOf(
                    "title" to title,
                    "mode" to mode.name,
                    "path" to (AlbumPicker.mapToPath(it, requireContext()).firstOrNull() ?: ""),
                )
            )
        }
    }

}
