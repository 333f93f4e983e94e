/*
 * Connectivity callback from NetworkReceiver bound to a WebViewActivity; on each change it reads
 * the activity's log tag and alters no state.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import com.lorbevel.browser.receiver.NetworkReceiver;

final class WebViewNetworkReceiver extends NetworkReceiver {
	@Override
	public void onNetworkStateChanged(boolean connected) {
		final String TAG = activity.logTag;
	}

	final WebViewActivity activity;

	WebViewNetworkReceiver(WebViewActivity activity) {
		this.activity = activity;
	}
}
