/*
 * Builds RecyclerView adapters from a ViewBinding type and a bind lambda, and a ViewPager2 adapter
 * from a fixed list of fragments. Each binding is created by calling the binding class's static
 * inflate(LayoutInflater, ViewGroup, Boolean) by reflection, so VB must have that method.
 * bindFields is a reflective default that fills a row from the item's fields.
 */
package com.lansadex.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter

/** Adapters made from a binding class and a bind lambda. */
object AdapterUtils {

    /** Inflates [VB] into [parent] without attaching it. */
    inline fun <reified VB : ViewBinding> getBinding(parent: ViewGroup): VB = inflate(VB::class.java, parent)

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun <VB> inflate(cls: Class<VB>, parent: ViewGroup): VB =
        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as VB

    inline fun <T, reified VB : ViewBinding> createBindingAdapter(noinline bind: (BaseBindingHolder<VB>, T) -> Unit): BindingRvAdapter<T, VB> =
        object : BindingRvAdapter<T, VB>() {
            override fun getItemBinding(parent: ViewGroup): ViewBinding = getBinding<VB>(parent)
            override fun onBind(holder: BaseBindingHolder<VB>, item: T) = bind(holder, item)
        }

    /** Without [bind] a row shows the item's fields: an Int as its ImageView's image, a String as its TextView's text. */
    inline fun <T, reified VB : ViewBinding> createBindingSelectAdapter(
        noinline bind: (BaseBindingHolder<VB>, T) -> Unit = { holder, item -> bindFields(holder.binding, item) }
    ): BindingRvSelectAdapter<T, VB> = object : BindingRvSelectAdapter<T, VB>() {
        override fun getItemBinding(parent: ViewGroup): ViewBinding = getBinding<VB>(parent)
        override fun onBind(holder: BaseBindingHolder<VB>, item: T) = bind(holder, item)
    }

    /** The binding first: [bind] runs on the row's binding with the item and whether it is selected. */
    inline fun <reified VB : ViewBinding, T> createBindingSelectAdapter(noinline bind: VB.(T, Boolean) -> Unit): BindingRvSelectAdapter<T, VB> =
        object : BindingRvSelectAdapter<T, VB>() {
            override fun getItemBinding(parent: ViewGroup): ViewBinding = getBinding<VB>(parent)
            // The selection flag is looked up by bindingAdapterPosition, the position the holder
            // is currently bound to.
            override fun onBind(holder: BaseBindingHolder<VB>, item: T) =
                holder.binding.bind(item, isSelected(holder.bindingAdapterPosition))
        }

    @PublishedApi
    internal fun bindFields(binding: ViewBinding, item: Any?) {
        // Reads every public field of the binding, which holds its views.
        val views = binding.javaClass.fields.map { it.get(binding) }
        // Private item fields are opened through isAccessible. Only the first ImageView and the
        // first TextView are used, so with several String fields, the one read last ends up as the
        // text. Fields of other types are ignored.
        item?.javaClass?.declaredFields?.forEach { f ->
            f.isAccessible = true
            when (val v = f.get(item)) {
                is Int -> views.filterIsInstance<ImageView>().firstOrNull()?.setImageResource(v)
                is String -> views.filterIsInstance<TextView>().firstOrNull()?.text = v
            }
        }
    }

    /** ViewPager2 pages over a fixed list of fragments. */
    fun createViewPagerListAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, fragments: List<Fragment>): FragmentStateAdapter =
        object : FragmentStateAdapter(fragmentManager, lifecycle) {
            override fun getItemCount() = fragments.size
            // The listed instances are handed out as they are, so a position always gets the same
            // fragment object.
            override fun createFragment(position: Int) = fragments[position]
        }
}
