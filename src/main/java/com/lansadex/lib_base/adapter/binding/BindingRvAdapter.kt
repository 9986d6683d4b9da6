/*
 * Holds an item list that is replaced or extended only on the main thread, and binds each row
 * through a ViewBinding made per holder. Positions below mHeadCount are reserved for header rows
 * that subclasses bind themselves. Clicks pass through the overridable onItemClick to both
 * listeners.
 */
package com.lansadex.lib_base.adapter.binding

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.AdapterUtils
import java.lang.reflect.ParameterizedType

/**
 * List adapter over view bindings. Rows are inflated with [getItemBinding] (by default VB's own
 * inflate) and bound in [onBind]; a row click hands its item to the click listeners.
 */
open class BindingRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingHolder<VB>>() {

    /**
     * Replaced as a whole and never changed in place.
     */
    protected var mList: List<T> = emptyList()
        private set
    private var mListener: ((T) -> Unit)? = null
    private var mListener2: ((T, Int) -> Unit)? = null

    // 头部占用的位置数，有头部的子类覆盖
    protected open val mHeadCount: Int get() = 0

    /** Inflates VB, the second type argument of the class that extends this one. */
    open fun getItemBinding(parent: ViewGroup): ViewBinding =
        AdapterUtils.inflate((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>, parent) as ViewBinding

    /**
     * Gets the adapter position, so with a header the first item is at 1.
     */
    open fun onBind(holder: BaseBindingHolder<VB>, item: T) = onBind(holder.binding, item, holder.bindingAdapterPosition)

    open fun onBind(binding: VB, item: T, position: Int) {}

    /** Shows a copy of [list]; may be called from any thread. */
    fun setNewData(list: List<T>) {
        val copy = list.toList()
        // Off the main thread the swap is posted, so mList changes only after this returns.
        onMain { mList = copy; notifyDataSetChanged() }
    }

    fun addData(list: List<T>) {
        val copy = list.toList()
        // mList is read inside the posted block, so adds from several threads append in the order
        // their blocks run.
        onMain { mList = mList + copy; notifyDataSetChanged() }
    }

    fun setOnClickListener(listener: (T) -> Unit) { mListener = listener }

    /** The listener gets the item and its adapter position. */
    fun setOnClickListener2(listener: (T, Int) -> Unit) { mListener2 = listener }

    protected open fun onItemClick(item: T, position: Int) {
        mListener?.invoke(item)
        // When both listeners are set, both run.
        mListener2?.invoke(item, position)
    }

    override fun getItemCount() = mList.size + mHeadCount

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseBindingHolder(getItemBinding(parent) as VB)

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int) {
        // Header positions must be handled by the subclass before it calls this; a position below
        // mHeadCount would give a negative index.
        val item = mList[position - mHeadCount]
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
        onBind(holder, item)
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
