/*
 * Forwards each network availability change to the main activity, first to its current tab manager
 * and then to its download counter, passing the same flag to both.
 */
package com.lorbevel.browser.ui;

import com.lorbevel.browser.receiver.NetworkReceiver;

final class BrowserNetworkReceiver extends NetworkReceiver {
    final BrowserMainActivity activity;

    BrowserNetworkReceiver(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkStateChanged(boolean isNetworkAvailable) {
        activity.getCurrentTabManager().updateNetworkState(isNetworkAvailable);
        BrowserMainActivity.getDownloadCounter(activity).setNetworkAvailable(isNetworkAvailable);
    }
}
