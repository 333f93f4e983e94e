/*
 * Fills the fragment's native ad container with its loaded native ad when an emitted video id
 * matches the fragment's own video.
 */
package com.velsalin.fireworklibrary.views

internal class AdmobAdConsumer(private val fragment: AdmobFragment) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        val videoId = value as String
        if (videoId == AdmobFragment.getVideoId(fragment)) {
            // Nothing is drawn until both the native ad and its container exist.
            if (fragment.nativeAd == null) {
                return
            }
            val container = fragment.nativeAdContainer ?: return
            fragment.nativeAd?.apply {
                AdmobFragment.populateIn(fragment, container, this)
            }
        }
    }
}
