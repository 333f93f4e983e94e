/*
 * Handles banner ad callbacks for a VideoViewFragment. When an ad loads, it puts the ad view in
 * the banner container, fades the animated container and share icon out, then fades the ad in.
 * Loads and opens are both reported with the video id, the banner loop and a per-listener ad id.
 * The animators live on the fragment, so a later load cancels the earlier ones before replacing
 * them.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import java.util.HashMap

class BannerAdListener(@JvmField val fragment: VideoViewFragment) : AdListener() {
    /**
     * The id is fixed at first access to the current time in milliseconds, so every event from
     * this listener instance carries the same id.
     */
    val ad_id: Long by lazy {
        System.currentTimeMillis()
    }

    override fun onAdLoaded() {
        // Clearing the container first leaves only the newly loaded ad in it.
        fragment.bannerContainer?.removeAllViews()
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Starting at alpha 0 makes the fade-in animator built below run from invisible to 1.
        fragment.adView?.alpha = 0f
        fragment.bannerContainer!!.visibility = View.VISIBLE
        fragment.bannerContainer?.addView(fragment.adView, params)
        // Cancelling the previous animator stops an earlier fade from writing alpha at the same
        // time as the new one.
        fragment.animatedContainerAnimator?.cancel()
        // The fade starts from the container's current alpha, so an interrupted fade left at 0.4
        // continues from 0.4 rather than jumping back to 1.
        fragment.animatedContainerAnimator = ValueAnimator.ofFloat(fragment.animatedContainer?.alpha ?: 1f, 0f)
        fragment.animatedContainerAnimator?.duration = fragment.longDuration
        fragment.animatedContainerAnimator?.addUpdateListener(BannerShareAlphaFadeListener(this))
        fragment.adAnimator?.cancel()
        fragment.adAnimator = ValueAnimator.ofFloat(fragment.adView?.alpha ?: 0f, 1f)
        fragment.adAnimator?.duration = fragment.longDuration
        fragment.adAnimator?.addUpdateListener(BannerAdFadeInListener(this))
        fragment.bannerAnimatorSet = AnimatorSet()
        // The container fade-out runs to completion first, and only then does the ad fade-in
        // start, giving a total of two longDuration periods.
        fragment.bannerAnimatorSet?.playSequentially(fragment.animatedContainerAnimator, fragment.adAnimator)
        fragment.bannerAnimatorSet?.start()
        val map: HashMap<String, String> = HashMap()
        map["event_type"] = "ad:admob_banner_displayed"
        map["_video_id"] = fragment.mVideo?.id ?: "unknown"
        // The string concatenation turns a null SDK result into the text "null".
        map["loop"] = "" + fragment.fireworkSDK?.getBannerAdLoop()
        map["banner_ad_id"] = ad_id.toString()
        fragment.fireworkSDK?.trackEvent(map)
        fragment.rootView?.setOnClickListener(VideoViewFadeClickListener(this))
    }


    /**
     * Opening the ad is reported as a click event, using the same fields as the display event.
     */
    override fun onAdOpened() {
        val map: HashMap<String, String> = HashMap()
        map["event_type"] = "ad:admob_banner_clicked"
        map["_video_id"] = fragment.mVideo?.id ?: "unknown"
        map["loop"] = "" + fragment.fireworkSDK?.getBannerAdLoop()
        map["banner_ad_id"] = ad_id.toString()
        fragment.fireworkSDK?.trackEvent(map)
    }

    override fun onAdClicked() {

    }

    override fun onAdClosed() {

    }
}
