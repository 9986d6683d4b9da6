/*
 * Shows a horizontal list of filter previews and writes the chosen filter into the shared
 * ImageEditModel. The header item clears the selection by setting the index to -1. Adapter
 * positions count the header, so the item at position 1 maps to filter index 0. Each non-empty
 * path rebuilds the list.
 */
package com.lansadex.module_kaman.ui.edit.page

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_kaman.R
import com.lansadex.module_kaman.adapter.ColorFilterAdapter
import com.lansadex.module_kaman.GpuFilterUtils
import com.lansadex.module_kaman.databinding.FragmentLvjingBinding
import com.lansadex.module_kaman.ui.edit.ImageEditModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LvJingFragment :
    BaseFragment<BaseViewModel, FragmentLvjingBinding>(FragmentLvjingBinding::inflate) {

    private val viewModel: ImageEditModel by activityViewModels()

    lateinit var adapter: ColorFilterAdapter

    override fun initView() {

        binding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = ColorFilterAdapter()
        adapter.setHeadView(R.layout.item_faxing_head)
        adapter.setHeaderSpanSize(1)
        adapter.setHeaderClickListener {
            viewModel.updateFilterIndex(-1)
            adapter.clearSelections()
        }
        // position-1 removes the header offset; for example, position 3 stores filter index 2.
        adapter.setOnClickListener2 { _, position ->
            viewModel.updateFilterIndex(position-1)
        }
        binding.rv.adapter = adapter
        // Turns off item animations, so selection changes redraw without animating.
        binding.rv.itemAnimator = null

        lifecycleScope.launch {
            // StateFlow starts with the empty string, so the first emission is skipped until a
            // path is chosen.
            viewModel.path.collectLatest {
                if (it.isNotEmpty()) {
                    // Only the number of filter titles is used: each row receives the same image
                    // path, and the row's position picks its filter.
                    adapter.setNewData(GpuFilterUtils.getFilterTitle().map { _ -> it })
                }

            }

        }

    }
}
