/*
 * Gives every item of a horizontal RecyclerView a full gutter above and below and half a gutter on
 * each side, so adjacent items sit one gutter apart.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        outRect.top = gutterSpace
        outRect.bottom = gutterSpace

        // Integer halving drops an odd remainder: gutter 15 gives 7 per side, so 14 between items
        // and 7 at the outer edges.
        outRect.right = gutterSpace / 2
        outRect.left = gutterSpace / 2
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
