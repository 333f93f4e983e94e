/*
 * Receives each loaded native ad and forwards it, wrapped in an InterstitialAdModel, to the sdk's
 * native ad emitter when one is set.
 */
package com.velsalin.fireworklibrary

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velsalin.fireworklibrary.models.InterstitialAdModel

internal class ConfigFetcher(private val sdk: FireworkSDK) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        // Ads that arrive before the sdk has its token are destroyed at once, not emitted.
        if (!sdk.isTokenReceived()) {
            nativeAd.destroy()
            return
        }
        val emitter = sdk.nativeAdEmitter
        emitter?.onNext(InterstitialAdModel(nativeAd))
    }
}
