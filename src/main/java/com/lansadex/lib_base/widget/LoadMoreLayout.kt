package com.lansadex.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Holds one list and calls the load-more listener when that list is scrolled to its end. */
class LoadMoreLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var noMore = false

    fun setOnLoadMoreListener(listener: (LoadMoreLayout) -> Unit) {
        (getChildAt(0) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (!noMore && !rv.canScrollVertically(1)) listener(this@LoadMoreLayout)
            }
        })
    }

    fun finishLoadMore() {}

    fun finishLoadMoreWithNoMoreData() { noMore = true }
}
