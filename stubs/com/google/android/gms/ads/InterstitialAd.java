// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves. It loads no ad: every load ends in the "no fill" failure callback, so the
// app goes on as it does when no ad is available. The older interstitial ad class, named by the feed library's model only as a type.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }
}
