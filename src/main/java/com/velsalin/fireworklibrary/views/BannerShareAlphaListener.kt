/*
 * Sets each frame's animated value as the alpha of the fragment's animated container and its share
 * icon. Either one is skipped while its view is absent.
 */
package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.widget.ImageView
import com.velsalin.fireworklibrary.IdResources

/*package private*/ class BannerShareAlphaListener(private val listener: BannerAdListener) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val floatValue = animator.animatedValue as Float
        listener.fragment.animatedContainer?.alpha = floatValue
        listener.fragment.view?.findViewById<ImageView>(IdResources.share)?.alpha = floatValue
    }

}
