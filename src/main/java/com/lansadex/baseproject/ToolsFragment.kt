package com.lansadex.baseproject

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.module_bizhi62_bd_bizhi.HeHuaWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.WallpaperBase2More2Activity
import com.example.module_bizhi62_bd_bizhi.YanZiWallpaperActivity
import com.example.module_bizhi62_bd_bizhi.ZiRanWallpaperActivity
import com.example.module_dongwu_cai.DWC0326CaiDongWuActivity
import com.example.module_wallpaper_diy.DIYWallpaperActivity
import com.example.page_hhxl2_0429_faxian.HHXL10425PuzzleListActivity
import com.lansadex.baseproject.databinding.FragmentToolsBinding
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_route.ModuleRoute
import com.lansadex.module_artcreation.AC1124ListActivity
import com.lansadex.module_kaman.ui.edit.PTuMode

/**
 * 工具: one row for each screen that no other screen of the app starts, opened with the extras its
 * code reads.
 */
class ToolsFragment : BaseFragment<BaseViewModel, FragmentToolsBinding>(FragmentToolsBinding::inflate) {

    private val entries: List<Pair<String, (Activity) -> Unit>> = listOf(
        "猜动物" to { it.startActivity(Intent(it, DWC0326CaiDongWuActivity::class.java).putExtra("title", "猜动物")) },
        "绘制记录" to { it.startActivity(Intent(it, AC1124ListActivity::class.java)
            .putStringArrayListExtra("titles", arrayListOf("绘画", "涂色")).putStringArrayListExtra("types", arrayListOf("0", "1"))) },
        "荷花头像" to { ModuleRoute.start("/avatar/route/list_0726", extras = listOf("title" to "荷花头像", "type" to "荷花头像")) },
        "情侣头像" to { ModuleRoute.start("/avatar/route/list_0726", extras = listOf("title" to "情侣头像", "type" to "情侣0723")) },
        "荷花壁纸" to { it.goActivity(HeHuaWallpaperActivity::class.java) },
        "小院一景" to { WallpaperBase2More2Activity.start(it, "小院一景") },
        "燕子壁纸" to { it.goActivity(YanZiWallpaperActivity::class.java) },
        "自然风光壁纸" to { it.goActivity(ZiRanWallpaperActivity::class.java) },
        // 图片编辑的四种模式，先选图，再按路由打开（图片编辑页接入后移到那里）
        *listOf("抠图" to PTuMode.KouTu, "滤镜" to PTuMode.LvJing, "贴纸" to PTuMode.TieZhi, "文字" to PTuMode.WenZi).map { (title, mode) ->
            title to { a: Activity -> AlbumPicker.start(a) { ModuleRoute.start("/image_edit_kaman/route/ps",
                listOf("title" to title, "mode" to mode.name, "path" to (AlbumPicker.mapToPath(it.first(), a) ?: ""))) } }
        }.toTypedArray(),
        "拼图游戏" to { it.goActivity(HHXL10425PuzzleListActivity::class.java) },
        "旋转" to { a -> AlbumPicker.start(a) { ModuleRoute.start("/image_edit_rotating/route/xuan_zhuan", extras = listOf("title" to "旋转", "path" to it.first().toString())) } },
        "涂鸦" to { a -> AlbumPicker.start(a) { ModuleRoute.start("/image_edit_draw/route/hua_hua", extras = listOf("title" to "涂鸦", "path" to it.first().toString())) } },
        "DIY壁纸" to { it.startActivity(Intent(it, DIYWallpaperActivity::class.java).putExtra("title", "DIY壁纸")) },
    )

    override fun initView() {
        setRootStatusBarPadding()
        entries.forEach { (title, open) ->
            val row = TextView(requireContext()).apply {
                text = title
                textSize = 16f
                gravity = Gravity.CENTER_VERTICAL
                setPadding(32, 0, 32, 0)
                setBackgroundColor(0xFFFFFFFF.toInt())
                setOnClickListener { open(requireActivity()) }
            }
            binding.llTools.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120)
                .apply { bottomMargin = 16 })
        }
    }
}
