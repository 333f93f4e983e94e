/*
 * Hides a WebViewActivity's background container and game icon when run with a position of 60 or
 * more; for any smaller position, running it changes nothing.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.View;

final class HideViewsRunnable implements Runnable {
	@Override
	public void run() {
		if (position >= 60) {
			final String TAG = activity.logTag;
			activity.backgroundContainer.setVisibility(View.GONE);
			WebViewActivity.getGameIconView(activity).setVisibility(View.GONE);
		}
	}

	final WebViewActivity activity;
	final int position;

	HideViewsRunnable(WebViewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
}
