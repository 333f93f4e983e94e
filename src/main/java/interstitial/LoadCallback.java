/*
 * Receives the outcome of one interstitial load for its manager. On success it stores the ad and
 * attaches a ShowCallback, so each show drives the next reload. On failure it clears the stored
 * ad, so showAd does nothing until a later load succeeds.
 */
package interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class LoadCallback extends InterstitialAdLoadCallback {
    final InterstitialManager manager;

    LoadCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    public void onAdLoaded(InterstitialAd ad) {
        InterstitialManager.setAd(this.manager, ad);
        InterstitialManager.getAd(this.manager).setFullScreenContentCallback(new ShowCallback(this));
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialManager.setAd(this.manager, (InterstitialAd)null);
        loadAdError.toString();
        loadAdError.getMessage();
    }
}
