/*
 * Tracks the lifecycle of a shown app open ad. Whether the ad is dismissed or fails to show, it
 * drops the ad, clears the showing flag and requests a new load.
 */
package com.lorbevel.browser.app;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import core.AdCloseListener;

final class FullScreenCallback extends FullScreenContentCallback {
    final AppOpenAdManager manager;
    final AdCloseListener closeListener;
    final Activity activity;

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAvailable() returns false.
        AppOpenAdManager.setAppOpenAd(manager, null);
        // Clearing the showing flag lets showIfAvailable show an ad again.
        AppOpenAdManager.clearShowing(manager);

        // Load another Ad
        AppOpenAdManager.requestLoad(manager, activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        final String error = adError.getMessage();
        // Failure gets the same cleanup as dismissal; otherwise the showing flag would stay set
        // and block later ads.
        AppOpenAdManager.setAppOpenAd(manager, null);
        AppOpenAdManager.clearShowing(manager);

        // requestLoad does nothing while a load is already in progress or a fresh ad is stored.
        AppOpenAdManager.requestLoad(manager, activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // no-op
    }

    FullScreenCallback(final AppOpenAdManager manager, final AdCloseListener closeListener, final Activity activity) {
        super();
        this.manager = manager;
        this.closeListener = closeListener;
        this.activity = activity;
    }
}
