/*
 * Reacts to the full-screen events of a loaded interstitial. Only a successful show does anything:
 * it counts the show on the owning manager and asks for the next load, which reloadAd stops once
 * the limit is reached.
 */
package interstitial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class ShowCallback extends FullScreenContentCallback {
    final LoadCallback owner;

    ShowCallback(LoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    public void onAdShowedFullScreenContent() {
        InterstitialManager.setShowCount(this.owner.manager, InterstitialManager.getShowCount(this.owner.manager) + 1);
        InterstitialManager.reloadAd(this.owner.manager);
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
