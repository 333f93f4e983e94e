/*
 * Drives a banner ad's fade-out. On each frame it sets the ad view's alpha, and when the value
 * reaches zero it empties the banner container and reports a closed event using BannerAdListener's
 * ad id.
 */
package com.velsalin.fireworklibrary.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import java.util.HashMap

/*package private*/ class BannerClosedListener(private val listener: BannerAdListener) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value: Float = animator.animatedValue as Float
        listener.fragment.adView?.alpha = value
        // Only a value of exactly 0f clears the container and sends the event, so an animator
        // stopped before reaching 0 leaves the ad in place.
        if (value == 0f) {
            listener.fragment.bannerContainer?.removeAllViews()
            val map: HashMap<String, String> = HashMap()
            map["event_type"] = "ad:admob_banner_closed"
            map["_video_id"] = listener.fragment.mVideo?.id ?: "unknown"
            map["loop"] = "" + listener.fragment.fireworkSDK?.getBannerAdLoop()
            map["banner_ad_id"] = listener.ad_id.toString()
            listener.fragment.fireworkSDK?.trackEvent(map)
        }
    }

}
