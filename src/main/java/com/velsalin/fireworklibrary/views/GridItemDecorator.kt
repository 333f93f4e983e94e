/*
 * Spaces grid cells in a RecyclerView: every cell gets a full gutter below and half a gutter on
 * each side, so neighbouring columns are one gutter apart, and only first-row cells get a gutter
 * on top.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecorator(private val columns: Int, private val gutterSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        outRect.bottom = gutterSpace
        outRect.left = gutterSpace / 2
        outRect.right = gutterSpace / 2

        // Adapter positions below columns form the first row; with 3 columns and gutter 20,
        // positions 0 to 2 get top 20, later rows get 0 and rely on the bottom 20 of the row
        // above.
        if (position < columns) {
            outRect.top = gutterSpace
        } else {
            outRect.top = 0
        }
    }

    private val paint by lazy {
        object : Paint() {
            init {
                isAntiAlias = true
                color = Color.BLACK
            }
        }
    }
}
