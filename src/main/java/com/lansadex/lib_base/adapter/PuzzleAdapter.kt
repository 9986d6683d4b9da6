/*
 * Shows each collage layout in its own PuzzleView, 56 dp square with 6 dp margins. refreshData
 * swaps in the layouts and the optional bitmaps and redraws all rows; a click reports the layout
 * bound to that view.
 */
package com.lansadex.lib_base.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.lib_base.recycler.dp
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleView

/** Thumbnails of collage layouts, each drawn by a small PuzzleView; a click hands on the layout and its position. */
class PuzzleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layouts: List<PuzzleLayout> = emptyList()
    /**
     * The same list goes to every row.
     */
    private var bitmaps: List<Bitmap>? = null
    private var listener: ((PuzzleLayout, Int) -> Unit)? = null

    /** [bitmaps], when given, are drawn into each thumbnail. */
    fun refreshData(layouts: List<PuzzleLayout>, bitmaps: List<Bitmap>?) {
        this.layouts = layouts
        this.bitmaps = bitmaps
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (PuzzleLayout, Int) -> Unit) { this.listener = listener }

    override fun getItemCount() = layouts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        PuzzleView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(56.dp, 56.dp).apply { setMargins(6.dp, 6.dp, 6.dp, 6.dp) }
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.GRAY)
            setNeedDrawOuterLine(true)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layout = layouts[position]
        (holder.itemView as PuzzleView).apply {
            setPuzzleLayout(layout)
            // Runs on every bind, including when a view is reused for another layout.
            bitmaps?.let { addPieces(it) }
            // The position is read at click time, so it follows moves made since binding.
            setOnClickListener { listener?.invoke(layout, holder.bindingAdapterPosition) }
        }
    }
}
