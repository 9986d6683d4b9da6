/*
 * Lets Java pages build their own model and binding. The model is made in onCreate and the binding
 * each time the view is created; then initData and initView run, in that order, once the view
 * exists.
 */
package com.lansadex.lib_base.old2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the Java pages: the model comes from [createViewModel], the view from [createViewBinding];
 * [initData] and then [initView] run once the view exists.
 */
abstract class BaseViewModelFragment2<VM : BaseViewModel2, VB : ViewBinding> : Fragment() {

    // lateinit 让 Java 子类直接读字段 binding / viewModel
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM
    protected abstract fun createViewBinding(): VB
    protected abstract fun initData()
    protected abstract fun initView(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new model each time the fragment is created, including after a configuration change.
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Gets no inflater or container, so the subclass inflates the view itself.
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView(view)
    }

    fun setTopMarginWithStatusBarHeight(view: View) = addStatusBarTopMargin(view)
}
