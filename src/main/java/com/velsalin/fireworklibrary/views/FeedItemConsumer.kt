/*
 * Passes each interstitial ad emitted by an RxJava stream to the player fragment's adapter as its
 * current ad.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.models.InterstitialAdModel
import io.reactivex.functions.Consumer

/*package private*/ class FeedItemConsumer(private val fragment: FireworkPlayerFragment) : Consumer<InterstitialAdModel> {
    override fun accept(ad: InterstitialAdModel) {
        fragment.adapter.setCurrentAd(ad)
    }

}
