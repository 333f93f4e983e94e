/*
 * Picasso callback that, once an image has loaded into the given ImageView, swaps its bitmap for a
 * rounded drawable whose corner radius is half the shorter side, so the image is drawn as a
 * circle, or as a pill when the bitmap is not square.
 */
package com.velsalin.fireworklibrary.adapters

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.squareup.picasso.Callback

class CircleImageCallback internal constructor(private val view: ImageView):Callback {
    private val error : Drawable? = null

    override fun onError(e: Exception) {
        if (error != null) {
            view.setImageResource(0)
        }
    }

    override fun onSuccess() {
        // Relies on the loaded drawable being a BitmapDrawable; any other drawable type makes this
        // cast throw.
        val drawable = view.getDrawable() as BitmapDrawable
        val imageBitmap: Bitmap = drawable.bitmap
        val imageDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(view.getResources(), imageBitmap)
        imageDrawable.setAntiAlias(true)
        // Example: a 200x120 bitmap gets radius 60, so its short ends become full semicircles.
        imageDrawable.setCornerRadius(Math.min(imageBitmap.width, imageBitmap.height).toFloat() / 2)
        view.setImageDrawable(imageDrawable)    }
}
