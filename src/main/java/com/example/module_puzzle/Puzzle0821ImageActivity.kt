/*
 * Runs a sliding-tile image puzzle. An image resource from the intent is cut into size×size
 * pieces, and a shuffled list of tile numbers, with 0 as the blank, drives a grid RecyclerView.
 * changeLevelTo picks the grid size and calls reset, which rebuilds the board, the piece images,
 * the grid layout and the solver size together. Taps go to onTileClick, which swaps a tile with
 * the blank, counts moves and locks the board through isEnd once it is solved. The bitmap and
 * adapter must exist before the first reset, so initView runs initIntent and initRvAdapter before
 * changeLevelTo(0).
 */
package com.example.module_puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.example.module_puzzle.databinding.ActivityPuzzle0821ImageBinding
import com.example.module_puzzle.databinding.ItemPuzzle0821ImageTileBinding
import com.example.module_puzzle.utils.ColorUtils
import com.example.module_puzzle.utils.DrawableUtils
import com.example.module_puzzle.utils.Puzzle0821Solver
import com.google.android.material.snackbar.Snackbar

class Puzzle0821ImageActivity : BaseActivity<BaseViewModel, ActivityPuzzle0821ImageBinding>(ActivityPuzzle0821ImageBinding::inflate) {
    private lateinit var bitmap: Bitmap
    private var size = 3
    /**
     * Tile number at each grid cell in row-major order; value k shows images[k-1], and 0 marks the
     * empty cell.
     */
    private var tiles = mutableListOf<Int>()
    /**
     * Set once the board is solved; taps are refused until reset clears it.
     */
    private var isEnd = false
    private var moves = 0
    private var images: List<Bitmap> = listOf()
    private lateinit var adapter: BindingRvAdapter<Int, ItemPuzzle0821ImageTileBinding>

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()
        initEvent()
        initRvAdapter()
        changeLevelTo(0)
    }

    private fun initIntent() {
        // A missing extra gives 0, which is passed straight to decodeResource.
        val resId = intent.getIntExtra("resId", 0)
        bitmap = BitmapFactory.decodeResource(resources, resId)
        val title = intent.getStringExtra("title") ?: "拼图"
        binding.titleBar.setTitle(title)
        when (intent.getIntExtra("style", 0)) {
            1 -> {
                binding.tvLevelDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.init(6, 13, 3f, Color.parseColor("#0FDCA3")), null, null, null)
                binding.tvLevelUp.background = DrawableUtils.init(DrawableUtils.init(5f, Color.parseColor("#333333")), DrawableUtils.init(5f, Color.parseColor("#0FDCA3")))
                binding.tvLevelDown.background = DrawableUtils.init(DrawableUtils.init(5f, Color.parseColor("#333333")), DrawableUtils.init(5f, Color.parseColor("#0FDCA3")))
                binding.tvLevelUp.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvLevelDown.setTextColor(Color.parseColor("#FFFFFF"))
            }
            else -> {
                binding.tvLevelDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.init(6, 13, 3f, Color.parseColor("#FF7820")), null, null, null)
                binding.tvLevelUp.background = DrawableUtils.init(DrawableUtils.init(23f, Color.parseColor("#F3F3F3")), DrawableUtils.init(23f, Color.parseColor("#2C67CA")))
                binding.tvLevelDown.background = DrawableUtils.init(DrawableUtils.init(23f, Color.parseColor("#F3F3F3")), DrawableUtils.init(23f, Color.parseColor("#2C67CA")))
                binding.tvLevelUp.setTextColor(ColorUtils.init(Color.parseColor("#333333"), Color.parseColor("#FFFFFF")))
                binding.tvLevelDown.setTextColor(ColorUtils.init(Color.parseColor("#333333"), Color.parseColor("#FFFFFF")))
            }
        }
    }

    private fun initRvAdapter() {
        adapter = object : BindingRvAdapter<Int, ItemPuzzle0821ImageTileBinding>() {
            override fun onBind(holder: BaseBindingHolder<ItemPuzzle0821ImageTileBinding>, item: Int) {
                // Tile k uses images[k-1] because 0 is the blank, so images must be rebuilt for
                // the current size before tiles reach the adapter.
                if (item != 0) holder.binding.iv.setImageBitmap(images[item - 1])
                else holder.binding.iv.setImageBitmap(null)
            }

            override fun getItemBinding(parent: ViewGroup): ItemPuzzle0821ImageTileBinding =
                ItemPuzzle0821ImageTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        // The adapter shows tiles in list order, so the tapped position is also the index into
        // tiles.
        adapter.setOnClickListener2 { _, position -> onTileClick(position) }
        binding.rv.adapter = adapter
    }

    private fun initEvent() {
        // A step of 0 keeps the current size and only deals a new board.
        binding.titleBar.setRightClick { changeLevelTo(0) }
        binding.tvLevelUp.setOnClickListener { changeLevelTo(1) }
        binding.tvLevelDown.setOnClickListener { changeLevelTo(-1) }
    }

    private val solver = Puzzle0821Solver()
    private var isDebug = false
    private fun showSolution() {
        val tv = findViewById<TextView>(R.id.tv_solver)
        // The solver runs only for sizes 3 and 4; larger boards get a message instead of a
        // solution.
        if (isDebug) {
            tv.visibility = View.VISIBLE
            if (size < 5) {
                val solution = solver.solve(tiles)
                tv.text = "预计${solution.size}步\n$solution"
            } else {
                tv.text = "请降低难度才能显示最优解"
            }
        } else tv.visibility = View.GONE
    }

    private fun reset() {
        tiles = generateSolvableBoard(size).toMutableList()
        // An already solved shuffle is dealt again so a new game does not start won.
        if (isSolved(tiles)) {
            reset()
        }
        images = splitCenterBitmap(bitmap, size, size)
        isEnd = false
        moves = 0
        // The span count equals size, so the row-major tile list lines up with the grid rows.
        binding.rv.layoutManager = GridLayoutManager(this, size)
        adapter.setNewData(tiles)
        // The solver gets the new size before showSolution may call solve.
        solver.setSize(size)
        showSolution()
    }

    private fun onTileClick(index: Int) {
        if (isEnd) {
            Snackbar.make(binding.root, "拼图已完成，请点击右上角“重新开始”,或者修改难度", Snackbar.LENGTH_LONG).show()
            return
        }
        val zeroIndex = tiles.indexOf(0)
        // Only a tile next to the blank moves; other taps do nothing and are not counted.
        if (isAdjacent(index, zeroIndex, size)) {
            swap(tiles, index, zeroIndex)
            moves++
            adapter.setNewData(tiles)
            if (isSolved(tiles)) {
                Snackbar.make(binding.root, "🎉 你赢了！总步数 $moves", Snackbar.LENGTH_LONG).show()
                isEnd = true
            }
        }
    }

    private fun changeLevelTo(i: Int) {
        // Level is size minus 2, so levels 1 to 15 mean sizes 3 to 17. From size 3, a step of 1
        // gives size 4 and level 2, while a step of -1 gives level 0 and only shows a message.
        val newSize = size + i
        val newLevel = newSize - 2
        if (newLevel < 1) Snackbar.make(binding.root, "当前已是最低难度", Snackbar.LENGTH_LONG).show()
        else if (newLevel > 15) Snackbar.make(binding.root, "当前已是最高难度", Snackbar.LENGTH_LONG).show()
        else {
            // The selected state marks whether a further step is possible; at level 15 the up
            // button is unselected, and at level 1 the down button is.
            binding.tvLevelUp.isSelected = newLevel < 15
            binding.tvLevelDown.isSelected = newLevel > 1
            binding.tvLevelDesc.text = "难度等级：${newLevel}"
            size = newSize
            reset()
        }
    }
}
