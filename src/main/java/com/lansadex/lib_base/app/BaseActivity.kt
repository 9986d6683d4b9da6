/*
 * Sets up each screen in a fixed order: the status bar from barState, then the binding as content,
 * then the view model, then initView, so initView can use both binding and model. The toast and
 * dialog helpers switch to the UI thread themselves and can be called from any thread.
 */
package com.lansadex.lib_base.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lansadex.lib_base.utils.StatusBarUtils
import com.sc.lib_ad.AdUtils

/**
 * Base of the app's screens: inflates the binding with [inflate], sets it as content, creates the
 * model of [vmClass] (BaseViewModel when null), then calls [initView].
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB,
    private val vmClass: Class<VM>? = null
) : AppCompatActivity() {

    lateinit var binding: VB
        private set
    /**
     * With no vmClass, VM must be BaseViewModel itself, because the cast below is unchecked.
     * ViewModelProvider keeps the same instance across configuration changes.
     */
    lateinit var model: VM
        private set

    // 状态栏状态，changeBarState 修改后重新应用
    private var barState = StatusBarUtils.BarState()

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.initBar(this, barState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        model = ViewModelProvider(this)[vmClass ?: BaseViewModel::class.java as Class<VM>]
        initView()
    }

    /** Applies a new bar state, made from the current one, at once. */
    fun changeBarState(block: StatusBarUtils.BarState.(StatusBarUtils.BarState) -> StatusBarUtils.BarState) {
        // The block gets the current state as both receiver and argument; what it returns replaces
        // that state.
        barState = barState.block(barState)
        StatusBarUtils.initBar(this, barState)
    }

    /** Pushes [view]'s content below the status bar, which the screen draws under. */
    fun setTopView(view: View) {
        // Adds to the current top padding, so a second call on the same view adds the height
        // twice.
        view.setPadding(view.paddingLeft, view.paddingTop + StatusBarUtils.getStatusBarHeight(this),
            view.paddingRight, view.paddingBottom)
    }

    fun setRootStatusBarPadding() = setTopView(binding.root)

    /**
     * Passes this activity and no fragment.
     */
    fun initInformationFlowAd(container: ViewGroup) = AdUtils.getInstance().loadInformationFlowAd(this, null, container)

    fun showToast(msg: String) = runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }

    fun showLoading(msg: String = "加载中...") = runOnUiThread { WaitDialog.show(msg) }

    fun stopLoading() = runOnUiThread { WaitDialog.dismiss() }

    fun hideLoading() = stopLoading()

    fun showSuccess(msg: String) = runOnUiThread { TipDialog.show(msg, WaitDialog.TYPE.SUCCESS) }

    fun showError(msg: String) = runOnUiThread { TipDialog.show(msg, WaitDialog.TYPE.ERROR) }
}
