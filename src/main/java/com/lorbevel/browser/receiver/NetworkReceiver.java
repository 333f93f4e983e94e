/*
 * Answers each received broadcast with one call to the subclass, asking the connectivity service
 * for the current active network instead of reading the intent.
 */
package com.lorbevel.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity changes and tells the subclass whether a network is connected now.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {
    public abstract void onNetworkStateChanged(boolean isNetworkAvailable);

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network gives false.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        onNetworkStateChanged(info != null && info.isConnected());
    }
}
