package com.lorbevel.browser.app;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.browser.data2.SettingsStore;

import java.util.Date;

/**
 * Holds at most one app open ad. isLoading and isShowing allow only one load and one show at a
 * time.
 */
final class AppOpenAdManager {

    final BrowserApplication application;
    private long loadTime;
    private AppOpenAd appOpenAd;
    private boolean isLoading;
    private boolean isShowing;
    private String adUnitId;

    public AppOpenAdManager(final BrowserApplication application, final Context context) {
        this.application = application;
        this.loadTime = 0;
        this.appOpenAd = null;
        this.isLoading = false;
        this.isShowing = false;
        SettingsStore.getInstance(context);
        this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    static void showIfAvailable(final AppOpenAdManager instance, final Activity activity) {
        final AppOpenAdManager manager = BrowserApplication.getAppOpenAdManager(instance.application);
        AppOpenShowCallback showCallback = new AppOpenShowCallback();
        // If the app open ad is already showing, do not show the ad again.
        if (manager.isShowing) {
            return;
        }

        // If the app open ad is not available yet, load the ad.
        if (!manager.isAvailable()) {
            // This call only starts a request and returns without showing. The ad can appear on a
            // later call.
            manager.loadAd(activity);
            return;
        }

        manager.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(manager, showCallback, activity));
        // The flag is set before show(), so a resume while the ad is opening does not show it
        // twice.
        manager.isShowing = true;
        manager.appOpenAd.show(activity);
    }

    /**
     * Request an ad.
     */
    private void loadAd(final Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAvailable()) {
            return;
        }

        // Set before the async load so repeated calls send no second request. AppOpenLoadCallback
        // clears it on success and on failure.
        isLoading = true;
        AdRequest request = new AdRequest
                .Builder()
                .build();
        AppOpenAd.load(context, adUnitId, request, new AppOpenLoadCallback(this));
    }

    /**
     * Check if ad exists and was loaded less than 4 hours ago.
     */
    public final boolean isAvailable() {
        // 14400000 ms = 4 h × 3600 s × 1000 ms. An older ad counts as absent, and loadAd will then
        // replace it.
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    static boolean isShowing(AppOpenAdManager manager) {
        return manager.isShowing;
    }

    static void setAppOpenAd(AppOpenAdManager manager, AppOpenAd ad) {
        manager.appOpenAd = ad;
    }

    static void clearLoading(AppOpenAdManager manager) {
        manager.isLoading = false;
    }

    static void clearShowing(AppOpenAdManager manager) {
        manager.isShowing = false;
    }

    static void setLoadTime(AppOpenAdManager manager, long time) {
        manager.loadTime = time;
    }

    static void requestLoad(AppOpenAdManager manager, Context context) {
        manager.loadAd(context);
    }
}
