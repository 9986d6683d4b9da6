/*
 * Builds a binding adapter whose cells load each record file into an image view, attaches it to
 * the grid, then fills it once from the view model.
 */
package com.lansadex.module_artcreation

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.load
import com.lansadex.module_artcreation.databinding.FragmentAc1124ListPagerBinding
import com.lansadex.module_artcreation.databinding.ItemAc1124ListBinding
import com.lansadex.module_artcreation.model.AC1124ViewModel
import java.io.File

/**
 * One page of AC1124ListActivity: the drawing records of the "type" argument, as a grid of pictures.
 */
class AC1124ListPagerFragment : BaseFragment<AC1124ViewModel, FragmentAc1124ListPagerBinding>(FragmentAc1124ListPagerBinding::inflate, AC1124ViewModel::class.java) {

    override fun initView() {
        val adapter = AdapterUtils.createBindingAdapter<File, ItemAc1124ListBinding> { holder, file ->
            holder.binding.iv.load(file)
        }
        binding.rv.adapter = adapter
        // A missing "type" argument reads as 0. The records are read from disk synchronously, each
        // time the view is created.
        adapter.setNewData(model.getRecords(requireContext(), requireArguments().getInt("type")))
    }
}
