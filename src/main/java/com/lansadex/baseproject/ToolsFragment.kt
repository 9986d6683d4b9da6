package com.lansadex.baseproject

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import android.widget.LinearLayout
import com.example.page_hhxl2_0429_faxian.HHXL10425PuzzleListActivity
import com.lansadex.baseproject.databinding.FragmentToolsBinding
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity

/**
 * 工具: one row for each screen that no other screen of the app starts, opened with the extras its
 * code reads.
 */
class ToolsFragment : BaseFragment<BaseViewModel, FragmentToolsBinding>(FragmentToolsBinding::inflate) {

    private val entries: List<Pair<String, (Activity) -> Unit>> = listOf(
        "拼图游戏" to { it.goActivity(HHXL10425PuzzleListActivity::class.java) },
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
