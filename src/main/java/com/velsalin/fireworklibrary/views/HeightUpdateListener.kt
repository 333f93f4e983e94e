package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.ViewGroup

/**
 * Raises the CTA's animated container as its Int animator runs from 0 to animatedHeight: the
 * container's top margin goes from initialMargin up by the animated value.
 */
/*package private*/ class HeightUpdateListener(private val fragment: VideoViewFragment) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        fragment.animatedContainer?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = fragment.initialMargin - value
            requestLayout()
        }
    }
}
