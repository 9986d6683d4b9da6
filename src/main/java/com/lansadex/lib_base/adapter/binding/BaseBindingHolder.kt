package com.lansadex.lib_base.adapter.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Holder of one row's binding. */
class BaseBindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    // 与属性同义的调用写法
    @JvmName("requireBinding")
    fun getBinding(): VB = binding
}
