/*
 * Plays the 3x3 picture puzzle opened with style 1 and checks that it can be solved. board()
 * identifies each cell by comparing its bitmap with sameAs against pieces cut from the same
 * resource by splitCenterBitmap. Pieces are numbered from 1 in cut order, and a cell with no
 * bitmap counts as 0. The start must be a reordering of the solved order, with the blank last and
 * the board not already solved. The taps that Puzzle0821Solver returns are then performed, and the
 * snackbar must report how many there were.
 */
package com.example.module_puzzle

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.TextView
import com.example.module_puzzle.databinding.ItemPuzzle0821ImageTileBinding
import com.example.module_puzzle.utils.Puzzle0821Solver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Puzzle0821ImageActivityTest {

    @Test
    fun slidingTheTilesBackFinishesThePuzzle() {
        val resId = R.mipmap.hhxl1_0425_pic_pintu_1
        val intent = Intent(RuntimeEnvironment.getApplication(), Puzzle0821ImageActivity::class.java)
            .putExtra("resId", resId).putExtra("style", 1)
        val activity = Robolectric.buildActivity(Puzzle0821ImageActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val rv = activity.binding.rv
        val pieces = splitCenterBitmap(BitmapFactory.decodeResource(activity.resources, resId), 3, 3)
        // The !! fails if position i has no bound holder, so the looper must be idle before cells
        // are read.
        fun tile(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView
        // The piece of the cut picture each cell shows, 0 for the blank
        fun board() = (0 until 9).map { i ->
            (ItemPuzzle0821ImageTileBinding.bind(tile(i)).iv.drawable as BitmapDrawable).bitmap
                ?.let { b -> pieces.indexOfFirst { it.sameAs(b) } + 1 } ?: 0
        }
        val solved = listOf(1, 2, 3, 4, 5, 6, 7, 8, 0)
        val start = board()
        assertEquals(solved.sorted(), start.sorted())
        // The blank starts in the bottom-right cell, position 8.
        assertEquals(0, start[8])
        assertNotEquals(solved, start)

        // Position 0 is the top-left cell, which is neither in the blank's row nor in its column.
        tile(0).performClick() // not next to the blank: nothing moves
        looper.idle()
        assertEquals(start, board())
        // The solver receives the board in this same numbering and returns the adapter positions
        // to tap, in order.
        val taps = Puzzle0821Solver().apply { setSize(3) }.solve(start)
        taps.forEach { tile(it).performClick(); looper.idle() }
        assertEquals(solved, board())
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text
        // The step count in the message must equal the number of taps made.
        assertEquals("🎉 你赢了！总步数 ${taps.size}", text.toString())
    }
}
