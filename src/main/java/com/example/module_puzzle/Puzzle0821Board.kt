/*
 * Builds and checks sliding-puzzle boards, and cuts a picture into the matching tiles. A board is
 * a row-major list of size*size values, with tiles 1 to size*size-1 and 0 for the blank.
 * generateSolvableBoard starts from the goal and only swaps the blank with a neighbour, so the
 * board stays solvable, then walks the blank to the last cell. isAdjacent and swap are also used
 * by the solver. goalTiles defines the order that isSolved compares against.
 */
package com.example.module_puzzle

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * 方形 Bitmap（如果宽高不等，会自动在中心裁成正方形）
 * [rows],[cols] 若裁剪后的正方形边长不能被整除，最后几行/列像素会被丢弃
 */
fun splitCenterBitmap(source: Bitmap, rows: Int = 9, cols: Int = 9): List<Bitmap> { // ① 可能被裁剪的源 Bitmap
    // The loop below overwrites every cell; this list only provides the rows-by-cols shape.
    val tempList = (0 until rows).map { (0 until cols).map { source }.toMutableList() }.toMutableList()

    val side = minOf(source.width, source.height) //② 计算居中裁剪区域
    val startX = (source.width - side) / 2
    val startY = (source.height - side) / 2

    val squareBmp = Bitmap.createBitmap(source, startX, startY, side, side)

    // Integer division. A 1000x800 source crops to 800x800 at startX 100, and 3 columns give tileW
    // 266, leaving 2 pixel columns unused.
    val tileW = side / cols // ③ 切分尺寸 floor(side / cols)
    val tileH = side / rows

    // Tiles are produced row by row, so after flatten, tile (x, y) is at index y * cols + x.
    for (y in 0 until rows) for (x in 0 until cols) tempList[y][x] = Bitmap.createBitmap(squareBmp, x * tileW, y * tileH, tileW, tileH)
    return tempList.flatten()
}

/*实用小函数：检查两格是否相邻 */
fun isAdjacent(a: Int, b: Int, size: Int): Boolean {
    val rowA = a / size;
    val colA = a % size
    val rowB = b / size;
    val colB = b % size
    // The row check blocks wrap-around: with size 3, indices 2 and 3 differ by one but are on
    // different rows.
    return (rowA == rowB && abs(colA - colB) == 1) || (colA == colB && abs(rowA - rowB) == 1)
}

/* 判定目标态 */
fun isSolved(tiles: List<Int>): Boolean {
    // Assumes a square count: 9 tiles give n = 3.
    val n = sqrt(tiles.size.toDouble()).toInt()
    // The goal lists 1 to n*n-1 in order with the blank last: [1, 2, 3, 4, 5, 6, 7, 8, 0] for n =
    // 3.
    val goal = goalTiles(n)
    return tiles == goal
}

////////////////////////////////////////////////////////////
// ① 生成保证可解的起始排列
fun generateSolvableBoard(size: Int): MutableList<Int> {
    val goal = goalTiles(size)
    val board = goal.toMutableList()

    /* ① 先让空格随机游走打乱，保留可解性 */
    shuffleOnce(board, size, goal)

    /* ② 再把空格一路随机游走到右下角 */
    moveBlankToBottomRight(board, size)

    return board
}

/**
 * 既定可解 → 打乱流程
 *  - 始终从目标态出发
 *  - 只做“空格随机走一步”
 *  - 走满若干步后再确认不是目标态
 */
private fun shuffleOnce(
    board: MutableList<Int>,
    size: Int,
    goal: List<Int>
) {
    // 每步都随机向邻格移动 ⇒ 可解性不变
    var steps = 0
    // Only legal blank moves are made, so solvability holds. Size 3 gives 90 steps.
    val maxSteps = size * size * 10          // 打乱步数
    // Tracks the blank, so each step swaps it with a randomly chosen neighbour that is on the
    // board.
    var zero = board.indexOf(0)

    while (steps < maxSteps) {
        val nbrs = neighbors(zero, size)
        val next = nbrs[Random.nextInt(nbrs.size)]
        swap(board, zero, next)
        zero = next
        steps++
    }

    // 万一恰好转回初始态，再递归一次
    if (board == goal) shuffleOnce(board, size, goal)
}

/* 目标态生成 */
private fun goalTiles(size: Int): MutableList<Int> =
    MutableList(size * size - 1) { it + 1 }.apply { add(0) }

/* 交换两格 */
fun swap(list: MutableList<Int>, i: Int, j: Int) {
    val t = list[i]; list[i] = list[j]; list[j] = t
}

// ② 让空格来到右下角（可保持可解性）
private fun moveBlankToBottomRight(board: MutableList<Int>, n: Int) {
    /* 把空格从当前位置移动到右下角（末位） */
    var zero = board.indexOf(0)
    // The last index is the bottom-right cell: 8 for n = 3.
    val dest = n * n - 1

    // A random walk that always takes dest once it is a neighbour.
    while (zero != dest) {
        // 任选一个邻居走一步
        val nbrs = neighbors(zero, n)
        // 目标格相邻时直接走过去，否则随机选一个
        val nxt = nbrs.firstOrNull { it == dest } ?: nbrs[Random.nextInt(nbrs.size)]
        swap(board, zero, nxt)
        zero = nxt
    }
}

/**
 * Returns the cells above, below, left and right of idx that lie on the board, in that order. A
 * corner has 2, an edge cell 3 and an inner cell 4.
 */
private fun neighbors(idx: Int, size: Int): MutableList<Int> {
    val r = idx / size;
    val c = idx % size
    return mutableListOf<Int>().apply {
        if (r > 0) add(idx - size)           // 上
        if (r < size - 1) add(idx + size)    // 下
        if (c > 0) add(idx - 1)              // 左
        if (c < size - 1) add(idx + 1)       // 右
    }
}
