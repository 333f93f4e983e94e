/*
 * An image view that loads a thumbnail URL with Glide and keeps a flag for whether the image is
 * loaded. With a positive radius the load goes through center-crop and rounded-corner options,
 * with a listener that also gets the URL; otherwise it loads plainly with a ready listener.
 * markImageLoaded sets the flag that isImageLoaded reports, and loadThumbnail clears it.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * A custom wrapper class around Android image view.
 */
class FireworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var thumbnailUrl: String? = null

    /**
     * Clears the old image and flag first so a reused view shows nothing stale; with a radius a
     * null URL starts no request, but without one null still goes to Glide.
     */
    fun loadThumbnail(thumbnailUrl: String?) {
        setImageResource(0)
        imageLoaded = false
        this.thumbnailUrl = thumbnailUrl
        if (radius.toInt() > 0) {
            thumbnailUrl?.let {
                Glide.with(context).load(it)
                    .apply(requestOptions)
                    .listener(FireworkImageLoadListener(this, thumbnailUrl))
                    .into(this)
            }

        } else {
            Glide.with(context).load(thumbnailUrl)
                .listener(FireworkImageReadyListener(this))
                .into(this)
        }
    }

    private var radius: Float = 0f
    private var requestOptions: RequestOptions = RequestOptions()

    /**
     * toInt truncates, so a radius of 0.5 counts as 0 and adds no transform; call this before
     * loadThumbnail for the corners to apply.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        if (radius.toInt() > 0) {
            val options = requestOptions.transform(CenterCrop(), RoundedCorners(radius.toInt()))
            requestOptions = options as RequestOptions
        }

        invalidate()
    }

    fun isImageLoaded() = imageLoaded
    fun markImageLoaded() {
        imageLoaded = true
    }

    private var imageLoaded: Boolean = false
}
