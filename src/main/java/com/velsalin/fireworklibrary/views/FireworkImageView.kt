package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import j4.h_2
import j4.u_2
import r4.g_2

/**
 * A custom wrapper class around Android image view.
 */
class FireworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var thumbnailUrl: String? = null

    fun loadThumbnail(thumbnailUrl: String?) {
        // Clears the previous image first, so a reused view never shows a stale thumbnail while
        // loading.
        setImageResource(0)
        this.thumbnailUrl = thumbnailUrl
        // With a positive radius and a null URL, nothing is loaded and the view stays empty.
        if (radius.toInt() > 0) {
            thumbnailUrl?.let {
                Glide.with(context).load(it)
                    .apply(requestOptions)
                    .l0(FireworkImageLoadListener(this, thumbnailUrl))
                    .into(this)
            }

        } else {
            Glide.with(context).load(thumbnailUrl)
                .l0(FireworkImageReadyListener(this))
                .into(this)
        }
    }

    private var radius: Float = 0f
    private var requestOptions: g_2 = g_2()

    fun setRadius(radius: Float) {
        this.radius = radius
        // Radius is truncated: 0.9 becomes 0, so no rounding is applied.
        if (radius.toInt() > 0) {
            val options = requestOptions.c0(h_2(), u_2(radius.toInt()))
            requestOptions = options as g_2
        }

        invalidate()
    }

    fun isImageLoaded() = imageLoaded
    fun markImageLoaded() {
        imageLoaded = true
    }

    private var imageLoaded: Boolean = false
}
