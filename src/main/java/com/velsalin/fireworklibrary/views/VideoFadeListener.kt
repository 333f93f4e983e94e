/*
 * Crossfades two views: the colorful view's alpha follows the animated value and the light view
 * takes the remaining 1 minus that value.
 */
package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

/*package private*/ class VideoFadeListener(private val fragment: VideoViewFragment) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        animation ?: return
        val value: Float = animation.animatedValue as Float
        fragment.colorful?.alpha = value
        fragment.light?.alpha = (1f - value)
        // For example, at a value of 0.95 the colorful view has alpha 0.95 and the light view
        // 0.05. The flag means only the first frame above 0.9 posts the impression.
        if (value > 0.9 && !fragment.ctaImpressionEventReported) {
            fragment.ctaImpressionEventReported = true
            fragment.fireworkSDK?.postCtaImpression(fragment.mVideo?.id)
        }
    }

}
