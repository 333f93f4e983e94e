/*
 * Handles the id of a displayed native ad: for the fragment's own video with direction 0 it marks
 * the fragment displayed; otherwise an already displayed fragment with direction 0 shrinks its
 * adapter to a single page. Both paths then track an admob_native_displayed event.
 */
package com.velsalin.fireworklibrary.views

internal class NativeAdDisplayedConsumer(private val fragment: AdContainerFragment) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        val adId = value as String
        fragment.video?.id.let {
            // A null video id never equals the String adId, so it takes the else branch.
            if (adId == it) {
                if (fragment.direction == 0) {
                    fragment.markDisplayed()
                }
            } else {
                if (fragment.displayed && fragment.direction == 0) {
                    fragment.adapter?.apply {
                        setSinglePage()
                        // The adapter's observers are told to redraw after it switches to a single
                        // page.
                        notifyDataSetChanged()
                    }
                }
            }
            // before_video holds the fragment's video id, or "unknown" when it has none.
            val map = hashMapOf(
                    "event_type" to "ad:admob_native_displayed",
                    "before_video" to "${it ?: "unknown"}"
            )

            fragment.sdk?.trackEvent(map)
        }
    }

}
