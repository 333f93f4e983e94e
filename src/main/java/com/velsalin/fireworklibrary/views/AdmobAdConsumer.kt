package com.velsalin.fireworklibrary.views

internal class AdmobAdConsumer(private val fragment: AdmobFragment) : cc.c_2<Any?> {
    override fun accept(value: Any?) {
        val videoId = value as String
        // Only the matching fragment populates, and only once both the ad and the container exist.
        if (videoId == fragment.videoId) {
            if (fragment.nativeAd == null) {
                return
            }
            val container = fragment.nativeAdContainer ?: return
            fragment.nativeAd?.apply {
                fragment.populateIn(container, this)
            }
        }
    }
}
