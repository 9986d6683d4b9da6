/*
 * Adds one selected adapter position and an optional header row at position 0, built from a plain
 * layout instead of VB. A nonzero layout id turns the header on, which makes mHeadCount 1 and
 * shifts every item by one. The header's view type, holder, click and grid span are handled here
 * and never reach the base class.
 */
package com.lansadex.lib_base.adapter.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Single-selection list: a row click selects that row before the click listeners run. Positions are
 * adapter positions, so with a header (position 0) the first item is at 1. A header click leaves the
 * selection alone.
 */
open class BindingRvSelectAdapter<T, VB : ViewBinding> : BindingRvAdapter<T, VB>() {

    /**
     * An adapter position with the header counted; -1 means none.
     */
    private var mSelected = -1
    private var mHeadLayout = 0
    private var mHeadBinder: ((View) -> Unit)? = null
    private var mHeadClick: (() -> Unit)? = null
    private var mHeadSpan = 1

    /**
     * Zero means no layout was given, since resource ids are never 0.
     */
    override val mHeadCount get() = if (mHeadLayout != 0) 1 else 0

    fun isSelected(position: Int) = position == mSelected

    fun setSelectItem(position: Int) {
        mSelected = position
        notifyDataSetChanged()
    }

    /**
     * getSelectedItem then returns null, since -1 minus the header count is no valid index.
     */
    fun clearSelections() = setSelectItem(-1)

    /** The selected adapter position and its item, or null. */
    fun getSelectedItem(): Pair<Int, T>? = mList.getOrNull(mSelected - mHeadCount)?.let { mSelected to it }

    fun setHeadView(@LayoutRes layoutId: Int) {
        // Turning the header on or off moves every item's position by one.
        mHeadLayout = layoutId
        notifyDataSetChanged()
    }

    /** [block] gets the header's root view each time the header is bound. */
    fun bindHeader(block: (View) -> Unit) { mHeadBinder = block }

    fun setHeaderClickListener(listener: () -> Unit) { mHeadClick = listener }

    /** Spans of the header in a GridLayoutManager. */
    fun setHeaderSpanSize(span: Int) { mHeadSpan = span }

    override fun onItemClick(item: T, position: Int) {
        // Selecting first lets the listeners read the new selection.
        setSelectItem(position)
        super.onItemClick(item, position)
    }

    override fun getItemViewType(position: Int) = if (position < mHeadCount) HEAD else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<VB> {
        if (viewType != HEAD) return super.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(parent.context).inflate(mHeadLayout, parent, false)
        // Wraps the header view as a binding whose root it is. The holder is never used as VB,
        // because header positions skip the base bind.
        return BaseBindingHolder(ViewBinding { view } as VB)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int) {
        if (position >= mHeadCount) {
            // 选中状态传给整行的子视图
            holder.itemView.isSelected = isSelected(position)
            return super.onBindViewHolder(holder, position)
        }
        holder.itemView.setOnClickListener { mHeadClick?.invoke() }
        mHeadBinder?.invoke(holder.itemView)
    }

    /**
     * Only a GridLayoutManager already set at attach time gets the lookup. For example, header
     * span 3 in a 3-column grid gives the header a full row.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (position < mHeadCount) mHeadSpan else 1
        }
    }

    private companion object {
        const val HEAD = 1
    }
}
