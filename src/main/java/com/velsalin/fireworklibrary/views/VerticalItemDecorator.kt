/*
 * Gives each item of a vertical list a full gutter on the left and right and half a gutter above
 * and below, so stacked items are one gutter apart.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = gutterSpace
        outRect.left = gutterSpace

        // With gutter 16, each item gets 8 above and 8 below: 16 between neighbours but 8 at the
        // list's top and bottom.
        outRect.top = gutterSpace / 2
        outRect.bottom = gutterSpace / 2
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
