/*
 * Shows a titled screen with an information-flow ad and a list of four fixed puzzle images, where
 * tapping an image opens the puzzle route with style 1. initView sets up the title bar, then the
 * ad container, then the list. The list adapter is attached to the RecyclerView before its data is
 * supplied.
 */
package com.example.page_hhxl2_0429_faxian

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_route.ModuleRoute
import com.example.page_hhxl2_0429_faxian.databinding.ActivityHhxl10425PuzzleListBinding
import com.example.page_hhxl2_0429_faxian.databinding.ItemHhxl10425PuzzleListBinding

class HHXL10425PuzzleListActivity :
    BaseActivity<BaseViewModel, ActivityHhxl10425PuzzleListBinding>(ActivityHhxl10425PuzzleListBinding::inflate) {

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initRvAdapter()
    }

    private fun initRvAdapter() {
        // The items are raw Int drawable resource ids, so onBind passes each one straight to
        // setImageResource, and the list order is the display order.
        val list = listOf(
            R.mipmap.hhxl1_0425_pic_pintu_1,
            R.mipmap.hhxl1_0425_pic_pintu_2,
            R.mipmap.hhxl1_0425_pic_pintu_3,
            R.mipmap.hhxl1_0425_pic_pintu_4,
        )
        val adapter = object :
            BindingRvAdapter<Int, ItemHhxl10425PuzzleListBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemHhxl10425PuzzleListBinding>, item: Int) {
                holder.binding.iv.setImageResource(item)
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return ItemHhxl10425PuzzleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        adapter.setOnClickListener {
            // The click callback's argument is sent under resId, together with a fixed style of 1,
            // as route parameters.
            ModuleRoute.start(
                "/puzzle/route/1106",
                params = listOf(
                    "resId" to it,
                    "style" to 1,
                )
            )
        }
        binding.rv.adapter = adapter
        adapter.setNewData(list)
    }
}
