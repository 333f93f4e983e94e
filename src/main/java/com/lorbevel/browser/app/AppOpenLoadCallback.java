/*
 * Receives the result of an app open ad load and updates the manager's state. On success it stores
 * the ad and its load time. Either way it clears the loading flag so later loads can proceed.
 */
package com.lorbevel.browser.app;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenAdManager manager;

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenAdManager.setAppOpenAd(manager, ad);
        AppOpenAdManager.clearLoading(manager);
        // The timestamp starts the four-hour window that isAvailable() checks.
        AppOpenAdManager.setLoadTime(manager, new Date().getTime());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        String error = loadError.getMessage();
        // Only the loading flag is reset, so any previously stored ad remains.
        AppOpenAdManager.clearLoading(manager);
    }

    AppOpenLoadCallback(final AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }
}
