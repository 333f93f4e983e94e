/*
 * Forwards network availability to the activity's download counter: onAvailable passes true and
 * onLost passes false, in both cases only while settings.isProDownloadManager() returns true.
 */
package com.lorbevel.browser.ui;

import android.net.ConnectivityManager;
import android.net.Network;

final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    final BrowserMainActivity activity;

    @Override
    public final void onAvailable(Network network) {
        int zero = BrowserMainActivity.DEFAULT_MODE;
        BrowserMainActivity activity = this.activity;
        // When that setting is false, network changes are not passed on, so the counter keeps its
        // last value.
        boolean adBlocked = activity.settings.isProDownloadManager();
        if (adBlocked) {
            activity = this.activity;
            BrowserMainActivity.getDownloadCounter(activity).setNetworkAvailable(true);
        }
    }

    @Override
    public final void onLost(Network network) {
        int zero = BrowserMainActivity.DEFAULT_MODE;
        BrowserMainActivity activity = this.activity;
        boolean adBlocked = activity.settings.isProDownloadManager();
        if (adBlocked) {
            activity = this.activity;
            BrowserMainActivity.getDownloadCounter(activity).setNetworkAvailable(false);
        }
    }

    NetworkStateCallback(BrowserMainActivity activity) {

        this.activity = activity;
    }
}
