/*
 * Lists tool screens as plain text rows in a vertical layout; tapping a row runs its launcher with
 * the host activity. Most launchers start an activity with a title extra. The cut-out rows and the
 * hairstyle, headwear and glasses rows first open AlbumPicker and pass the picked image's path.
 * The spread lists build several rows from one launcher template each.
 */
package com.lansadex.baseproject

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.module_dongwu_cai.DWC0326CaiDongWuActivity
import com.example.module_image_edit.IE0317SelectorActivity
import com.example.module_koutu_shoudong.KTSD0425DetailActivity
import com.example.module_riji_shouhui.RJSH0425ListActivity
import com.example.module_wallpaper_diy.DIYWallpaperActivity
import com.example.page_hhxl2_0429_faxian.HHXL10425PuzzleListActivity
import com.lansadex.baseproject.databinding.FragmentToolsBinding
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.module_diy_image.DiyImageActivity
import com.lansadex.lib_route.ModuleRoute
import com.lansadex.module_artcreation.AC1124ListActivity
import com.lansadex.module_kaman.FormatActivity
import com.lansadex.module_kaman.IE0115HuanTouShiActivity
import com.lansadex.module_kaman.IE0115HuanTouShiMode
import com.lansadex.module_kaman.QuShuiYinActivity

/**
 * 工具: one row for each screen that no other screen of the app starts, opened with the extras its
 * code reads.
 */
class ToolsFragment : BaseFragment<BaseViewModel, FragmentToolsBinding>(FragmentToolsBinding::inflate) {

    /**
     * List order is the row order on screen. The avatar row is started through ModuleRoute by path
     * instead of by class. In the cut-out rows, only the first picked item is used, and the third
     * row sends no mode extra. The head-wear rows send mode.name, so that extra is a String and
     * not the enum.
     */
    private val entries: List<Pair<String, (Activity) -> Unit>> = listOf(
        "猜动物" to { it.startActivity(Intent(it, DWC0326CaiDongWuActivity::class.java).putExtra("title", "猜动物")) },
        "绘制记录" to { it.startActivity(Intent(it, AC1124ListActivity::class.java)
            .putStringArrayListExtra("titles", arrayListOf("绘画", "涂色")).putStringArrayListExtra("types", arrayListOf("0", "1"))) },
        "情侣头像" to { ModuleRoute.start("/avatar/route/list_0726", extras = listOf("title" to "情侣头像", "type" to "情侣0723")) },
        "拼图游戏" to { it.goActivity(HHXL10425PuzzleListActivity::class.java) },
        *listOf("手动抠图" to "手动", "一键抠图" to "一键", "手动/一键抠图" to "").map { (title, mode) ->
            title to { a: Activity -> AlbumPicker.start(a) { a.startActivity(Intent(a, KTSD0425DetailActivity::class.java)
                .putExtra("title", title).putExtra("imagePath", AlbumPicker.mapToPath(it.first(), a)).apply { if (mode.isNotEmpty()) putExtra("mode", mode) }) } }
        }.toTypedArray(),
        "格式转换" to { it.goActivity(FormatActivity::class.java) },
        "去水印" to { it.goActivity(QuShuiYinActivity::class.java) },
        *listOf("换发型" to IE0115HuanTouShiMode.FaXing, "换头饰" to IE0115HuanTouShiMode.TouShi, "换眼镜" to IE0115HuanTouShiMode.YanJing).map { (title, mode) ->
            title to { a: Activity -> AlbumPicker.start(a) { a.startActivity(Intent(a, IE0115HuanTouShiActivity::class.java)
                .putExtra("path", AlbumPicker.mapToPath(it.first(), a)).putExtra("mode", mode.name).putExtra("title", title)) } }
        }.toTypedArray(),
        "图片编辑" to { it.startActivity(Intent(it, IE0317SelectorActivity::class.java).putExtra("title", "图片编辑")) },
        "DIY壁纸" to { it.startActivity(Intent(it, DIYWallpaperActivity::class.java).putExtra("title", "DIY壁纸")) },
        "DIY图片" to { it.startActivity(Intent(it, DiyImageActivity::class.java).putExtra("title", "DIY图片")) },
        "手账日记" to { it.startActivity(Intent(it, RJSH0425ListActivity::class.java).putExtra("title", "手账日记")) },
    )

    override fun initView() {
        setRootStatusBarPadding()
        // Each entry becomes a TextView added directly, with no adapter, so the rows are built
        // once per view creation.
        entries.forEach { (title, open) ->
            val row = TextView(requireContext()).apply {
                text = title
                textSize = 16f
                gravity = Gravity.CENTER_VERTICAL
                // This padding, the row height of 120 and the margin of 16 are in pixels, not dp.
                setPadding(32, 0, 32, 0)
                setBackgroundColor(Color.WHITE)
                // requireActivity is read at click time, while the fragment is attached.
                setOnClickListener { open(requireActivity()) }
            }
            binding.llTools.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120)
                .apply { bottomMargin = 16 })
        }
    }
}
