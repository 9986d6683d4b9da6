/*
 * Inflates its layout into itself and reads the three attributes once in init. Its setters update
 * the title, the right text and the click handlers afterwards.
 */
package com.lansadex.lib_base.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lansadex.lib_base.R
import com.lansadex.lib_base.databinding.LibTitleBar2Binding

/**
 * Title bar: a back arrow that finishes its activity, a centred title and a right text or icon.
 * XML: app:tb_title, app:tb_rightText, app:tb_rightIcon.
 */
class TitleBar2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = LibTitleBar2Binding.inflate(LayoutInflater.from(context), this)

    init {
        binding.tbBack.setOnClickListener {
            var c = context
            // Unwraps context wrappers, such as a theme wrapper, until an Activity turns up. If
            // none does, the click does nothing.
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            (c as? Activity)?.finish()
        }
        // With null attrs, the typed array holds no values. The title and right text are then set
        // to null, and the icon stays as the layout has it.
        context.obtainStyledAttributes(attrs, R.styleable.TitleBar2).apply {
            setTitle(getString(R.styleable.TitleBar2_tb_title))
            setRightText(getString(R.styleable.TitleBar2_tb_rightText))
            getDrawable(R.styleable.TitleBar2_tb_rightIcon)?.let {
                binding.tbRightIcon.setImageDrawable(it)
                // The icon is shown only when tb_rightIcon is given.
                binding.tbRightIcon.visibility = VISIBLE
            }
            // The TypedArray must be recycled once read.
            recycle()
        }
    }

    fun setTitle(title: String?) {
        binding.tbTitle.text = title
    }

    fun setRightText(text: String?) {
        binding.tbRightText.text = text
        // Null or empty text hides the right text so it takes no space.
        binding.tbRightText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Click on the right action, text or icon. */
    fun setRightClick(onClick: () -> Unit) {
        // Both views get the same handler.
        setRightTextClick(onClick)
        binding.tbRightIcon.setOnClickListener { onClick() }
    }

    /**
     * Only the text gets this handler, and the icon keeps whatever it had.
     */
    fun setRightTextClick(onClick: () -> Unit) = binding.tbRightText.setOnClickListener { onClick() }
}
