/*
 * Click handler whose type picks the action: 0 prepares the interstitial ad with the
 * WebViewActivity's application context and then finishes that activity, 1 does nothing, and any
 * other value finishes the activity hosting the target WebViewFragment.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.content.Context;
import android.view.View;

import interstitial.InterstitialAdController;

final class ToolbarClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		switch (type) {
			case 0:
				WebViewActivity activity = (WebViewActivity) target;
				Context applicationContext = activity.getApplicationContext();
				int defaultState = WebViewActivity.defaultState;
				InterstitialAdController.initInterstitial(applicationContext);
				activity.finish();
				break;
			case 1:
				break;
			default:
				((WebViewFragment) target).getActivity().finish();
				break;
		}
	}

	final Object target;
	public final int type;

	public ToolbarClickListener(Object target, int type) {
		this.target = target;
		this.type = type;
	}
}
