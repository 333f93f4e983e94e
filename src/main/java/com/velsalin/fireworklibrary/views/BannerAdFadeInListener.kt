package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

/** Fades the loaded banner in: its alpha follows the animator. */
/*package private*/ class BannerAdFadeInListener(private val listener: BannerAdListener) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        listener.fragment.adView?.alpha = animator.animatedValue as Float
    }
}
