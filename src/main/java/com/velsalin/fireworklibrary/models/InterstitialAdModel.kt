/*
 * Wraps a native ad in a value type whose equality, hash and text form also cover a stored
 * interstitial ad reference and a display flag.
 */
package com.velsalin.fireworklibrary.models

import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

class InterstitialAdModel(val nativeAd: UnifiedNativeAd) {
    // Never set; the model only carries native ads
    private val ad: InterstitialAd? = null
    val display = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialAdModel) return false
        // Because ad stays null and display stays true for every instance, two models compare
        // equal exactly when their native ads are equal.
        return ad == other.ad && nativeAd == other.nativeAd && display == other.display
    }

    override fun hashCode(): Int {
        // With ad null the hash starts at 0 and display adds 1, so the result is 31 *
        // nativeAd.hashCode() + 1.
        var result = ad?.hashCode() ?: 0
        result = 31 * result + nativeAd.hashCode()
        result = 31 * result + if (display) 1 else 0
        return result
    }

    override fun toString(): String {
        return "InterstitialAdModel(ad=$ad, nativeAd=$nativeAd, display=$display)"
    }
}
