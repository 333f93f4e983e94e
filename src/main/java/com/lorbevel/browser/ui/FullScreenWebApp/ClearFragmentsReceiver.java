/*
 * On any broadcast it receives, finishes every activity in the given WebViewPagerActivity's task
 * affinity and then kills the app's own process, ending all remaining in-process work.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClearFragmentsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finishAffinity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	final WebViewPagerActivity activity;

	ClearFragmentsReceiver(WebViewPagerActivity activity) {
		this.activity = activity;
	}
}
