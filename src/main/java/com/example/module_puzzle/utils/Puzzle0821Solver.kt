/*
 * Finds a shortest list of moves by iterative deepening: solve repeats a depth-first search with a
 * cost bound that grows each round. search moves the blank on the board in place and records each
 * tapped cell in path, undoing both when it backtracks. When -1 comes back, path holds exactly the
 * solution. setSize must match the board's side before solve is called.
 */
package com.example.module_puzzle.utils

import com.example.module_puzzle.isAdjacent
import com.example.module_puzzle.swap
import kotlin.math.abs

/**
 * 最优解：IDA* 搜索，启发值为各块到目标位置的曼哈顿距离之和。
 * 结果是依次要点击的格子下标（与空格相邻的块移入空格），已完成的棋盘得空表。
 */
class Puzzle0821Solver {
    private var size = 3
    private val path = mutableListOf<Int>()

    fun setSize(size: Int) {
        this.size = size
    }

    fun solve(tiles: List<Int>): List<Int> {
        val board = tiles.toMutableList()
        path.clear()
        val h = board.indices.sumOf { dist(board[it], it) }
        var bound = h
        while (true) {
            // For [1, 2, 3, 4, 5, 6, 7, 0, 8], only tile 8 is misplaced, so h and the first bound
            // are 1. Moving the blank onto index 8 reaches h = 0 at g = 1, and solve returns [8].
            val t = search(board, board.indexOf(0), -1, 0, h, bound)
            if (t < 0) return path.toList()
            bound = t
        }
    }

    // 值 v 的块在 idx 处离目标位置 v-1 的步数，空格不计
    private fun dist(v: Int, idx: Int) =
        if (v == 0) 0 else abs((v - 1) / size - idx / size) + abs((v - 1) % size - idx % size)

    /** 找到解返回 -1，否则返回超出 [bound] 的最小 f 值 */
    private fun search(board: MutableList<Int>, zero: Int, prev: Int, g: Int, h: Int, bound: Int): Int {
        if (g + h > bound) return g + h
        if (h == 0) return -1
        var min = Int.MAX_VALUE
        for (next in listOf(zero - size, zero + size, zero - 1, zero + 1)) {
            // Skipping prev avoids undoing the last move. The range check and isAdjacent drop
            // moves off the board, such as zero - 1 at the start of a row.
            if (next == prev || next !in board.indices || !isAdjacent(zero, next, size)) continue
            val v = board[next]
            // Only the moved tile's distance changes, so h is adjusted instead of recomputed.
            val h2 = h - dist(v, next) + dist(v, zero)
            swap(board, zero, next)
            path.add(next)
            val t = search(board, next, zero, g + 1, h2, bound)
            if (t < 0) return -1
            path.removeAt(path.lastIndex)
            swap(board, zero, next)
            min = minOf(min, t)
        }
        return min
    }
}
