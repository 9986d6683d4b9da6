/*
 * Sets up a WebView with JavaScript on and a plain WebViewClient. A chrome client drives a
 * horizontal progress bar laid over the page's top edge.
 */
package com.lansadex.lib_base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ProgressBar

/** WebView with a thin progress bar along its top; pages open inside it. */
@SuppressLint("SetJavaScriptEnabled")
@Suppress("DEPRECATION")
class ProgressWebview(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // WebView lays its children out as an AbsoluteLayout, so the bar sits at 0,0, full width
        // and 3dp tall (9px at density 3).
        addView(bar, AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt(), 0, 0))
        settings.javaScriptEnabled = true
        // A plain WebViewClient keeps clicked links loading in this view.
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                bar.progress = newProgress
                // The bar hides when progress reaches 100 and shows again when the next load
                // reports less.
                bar.visibility = if (newProgress < 100) VISIBLE else GONE
            }
        }
    }
}
