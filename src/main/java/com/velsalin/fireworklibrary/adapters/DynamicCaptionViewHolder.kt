/*
 * Builds a caption TextView in code, styled through a theme wrapper, and attaches it to a
 * ConstraintLayout cell beside the thumbnail. The constructor does all the work: it creates the
 * text view with a generated id, adds it to the layout, clones the layout's constraints, adds the
 * caption's connections and applies them. With titlePosition 2 the caption sits at the parent's
 * bottom and the image is resized to fill the space above it; any other value lays the caption
 * over the image's bottom edge. If the root view is not a ConstraintLayout, the text view is
 * created but never attached.
 */
package com.velsalin.fireworklibrary.adapters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.views.FireworkImageView

class DynamicCaptionViewHolder(view: View, textStyle: Int, titlePosition: Int, context:Context):
    RecyclerView.ViewHolder(view) {
    /**
     * Uses textStyle as the theme of a wrapped context, so the TextView built from it takes its
     * defaults from that style.
     */
    private val contextWrapper = ContextThemeWrapper(context, textStyle)
    private val view = view

    val imageView: FireworkImageView = view.findViewById(IdResources.thumbnail)
    val textView: TextView

    init {
                textView = TextView(contextWrapper).apply {
                    // A generated id is needed because ConstraintSet connections are keyed by view
                    // id.
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

        if (view is ConstraintLayout) {
            view.addView(textView)
            val set = ConstraintSet()
            // clone copies the current constraints of every child, so the connections added below
            // extend the layout's own rather than replacing them.
            set.clone(view)
            if (titlePosition == 2) {
                // caption pinned to the parent's bottom, image stretched above it
                set.connect(
                    textView.id, ConstraintSet.START,
                    imageView.id, ConstraintSet.START
                )
                set.connect(
                    textView.id, ConstraintSet.END,
                    imageView.id, ConstraintSet.END
                )
                // Target id 0 is ConstraintSet.PARENT_ID, the layout itself.
                set.connect(
                    textView.id, ConstraintSet.BOTTOM,
                    0, ConstraintSet.BOTTOM
                )
                // Applied before the second set is cloned, so that clone already holds the
                // caption's constraints.
                set.applyTo(view)
                val imageSet = ConstraintSet()
                imageSet.clone(view)
                // Zero (MATCH_CONSTRAINT) width and height let the image stretch between the
                // parent's top and the caption's top.
                imageView.layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )

                imageSet.connect(
                    imageView.id, ConstraintSet.BOTTOM,
                    textView.id, ConstraintSet.TOP
                )
                imageSet.connect(
                    imageView.id, ConstraintSet.TOP,
                    0, ConstraintSet.TOP
                )
                imageSet.constrainWidth(imageView.id, ConstraintSet.MATCH_CONSTRAINT)
                imageSet.constrainHeight(imageView.id, ConstraintSet.MATCH_CONSTRAINT)
                imageSet.applyTo(view)
            } else {
                set.connect(
                    textView.id, ConstraintSet.START,
                    imageView.id, ConstraintSet.START
                )
                set.connect(
                    textView.id, ConstraintSet.END,
                    imageView.id, ConstraintSet.END
                )
                // Aligning the caption's bottom to the image's bottom draws the caption over the
                // image.
                set.connect(
                    textView.id, ConstraintSet.BOTTOM,
                    imageView.id, ConstraintSet.BOTTOM
                )
                set.applyTo(view)
            }
        }
    }
}
