/*
 * Keeps a list and one selected index, and redraws every row when either changes. A subclass
 * supplies the row layout and fills each row in onBind, reading the selection through isSelected;
 * each row's click is wired to the listener with its item.
 */
package com.lansadex.lib_base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Single-selection list whose rows are inflated from [getLayoutId] and bound in [onBind]. A row
 * click goes to the click listener; selecting is left to the caller.
 */
abstract class BaseRvSelectAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mList: List<T> = emptyList()
    /**
     * Index into mList; -1 selects nothing.
     */
    private var mSelected = -1
    private var mListener: ((T, Int) -> Unit)? = null

    abstract fun getLayoutId(): Int

    abstract fun onBind(itemView: View, item: T, position: Int)

    /**
     * Compares by equality, so equal items all report selected; with -1 or an index past the end,
     * getOrNull gives null and the item is compared with null.
     */
    fun isSelected(item: T) = mList.getOrNull(mSelected) == item

    /**
     * Only the position counts; item is ignored.
     */
    fun selectItem(item: T, position: Int) = setSelectItem(position)

    /** -1 selects nothing. */
    fun setSelectItem(position: Int) {
        mSelected = position
        notifyDataSetChanged()
    }

    fun setNewData(list: List<T>) {
        mList = list.toList()
        notifyDataSetChanged()
    }

    fun setOnClickListener2(listener: (T, Int) -> Unit) { mListener = listener }

    override fun getItemCount() = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        // The item is fixed at bind time, but the position is read at click time.
        holder.itemView.setOnClickListener { mListener?.invoke(item, holder.bindingAdapterPosition) }
        onBind(holder.itemView, item, position)
    }
}
