/*
 * Builds each page within the fragment's view lifecycle: onCreateView inflates the binding and
 * gets the view model, then onViewCreated calls initView, so both are ready there. The helpers pad
 * a view below the status bar, load an ad and show toasts or the wait dialog from any thread.
 */
package com.lansadex.lib_base.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lansadex.lib_base.utils.StatusBarUtils
import com.sc.lib_ad.AdUtils

/**
 * Base of the app's pages: inflates the binding with [inflate], creates the model of [vmClass]
 * (BaseViewModel when null), then calls [initView] once the view exists.
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val vmClass: Class<VM>? = null
) : Fragment() {

    lateinit var binding: VB
        private set
    lateinit var model: VM
        private set

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        // Scoped to the fragment, so a recreated view gets the same model; with no vmClass, VM
        // must be BaseViewModel.
        model = ViewModelProvider(this)[vmClass ?: BaseViewModel::class.java as Class<VM>]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again each time the view is recreated, for example on return from the back stack.
        initView()
    }

    /** Pushes [view]'s content below the status bar, which the screen draws under. */
    fun setTopView(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + StatusBarUtils.getStatusBarHeight(requireContext()),
            view.paddingRight, view.paddingBottom)
    }

    fun setRootStatusBarPadding() = setTopView(binding.root)

    fun initInformationFlowAd(container: ViewGroup) =
        AdUtils.getInstance().loadInformationFlowAd(requireActivity(), this, container)

    fun showToast(msg: String) {
        // Uses the application context, so the toast can still show after the fragment detaches.
        // With no context, or no view, nothing is shown.
        val context = context?.applicationContext ?: return
        view?.post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showLoading(msg: String = "加载中...") = activity?.runOnUiThread { WaitDialog.show(msg) }

    fun stopLoading() = activity?.runOnUiThread { WaitDialog.dismiss() }
}
