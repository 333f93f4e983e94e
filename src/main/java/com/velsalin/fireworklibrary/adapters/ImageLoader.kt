/*
 * Clears an ImageView, then, when a URL is given, loads it with Picasso and rounds the result into
 * a circle through CircleImageCallback.
 */
package com.velsalin.fireworklibrary.adapters

import android.widget.ImageView

import com.squareup.picasso.Picasso

object ImageLoader {
    private const val ROUNDED_CORNER_RADIUS = 20.0f
    @JvmStatic
    fun loadImage(view: ImageView, imageUrl: String?) {
        view.setImageResource(0)
        if (imageUrl != null) {
            Picasso.get().load(imageUrl)
                .into(view, CircleImageCallback(view))
        }
    }
}
