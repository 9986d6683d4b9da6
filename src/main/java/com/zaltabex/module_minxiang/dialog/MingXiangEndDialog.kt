/*
 * Shows a centered dialog that cannot be cancelled, with a transparent window background and a
 * close button that hands the dialog to the caller's block instead of closing itself. The title
 * feature is removed in onCreateView, and the window size and position are set in onStart, once
 * the dialog window exists.
 */
package com.zaltabex.module_minxiang.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zaltabex.module_minxiang.databinding.DialogMxEndBinding

class MingXiangEndDialog(
    var block: (MingXiangEndDialog) -> Unit
) : DialogFragment() {

    private lateinit var binding: DialogMxEndBinding

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // The width is 80% of the display width; for example, a display 1080 px wide gives 864 px.
        params.width = (window.windowManager.defaultDisplay.width * 0.8f).toInt()
        window.attributes = params
        //清除对话框窗口背景
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        //防止用户点击返回消失
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogMxEndBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            // The dialog stays open unless block dismisses it.
            block.invoke(this)
        }
    }
}
