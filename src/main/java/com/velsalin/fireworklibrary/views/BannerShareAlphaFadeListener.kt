/*
 * Copies each frame's animated value onto both the fragment's animated container and its share
 * icon, so they fade together. BannerAdListener uses it for the fade-out that comes before the ad
 * appears.
 */
package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.widget.ImageView
import com.velsalin.fireworklibrary.IdResources

/*package private*/ class BannerShareAlphaFadeListener(private val listener: BannerAdListener) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val floatValue = animator.animatedValue as Float
        listener.fragment.animatedContainer?.alpha = floatValue
        listener.fragment.view?.findViewById<ImageView>(IdResources.share)?.alpha = floatValue
    }

}
