/*
 * Callback given to MobileAds.initialize by BrowserApplication, with the application as its
 * context.
 */
package com.lorbevel.browser.app;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import interstitial.InterstitialAdController;

/**
 * Loads the interstitials once the Mobile Ads SDK has initialized.
 */
final class InitCompleteListener implements OnInitializationCompleteListener {
    final Context context;

    InitCompleteListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Runs only after the SDK reports completion, whatever the status holds.
        InterstitialAdController.initInterstitial(context);
    }
}
