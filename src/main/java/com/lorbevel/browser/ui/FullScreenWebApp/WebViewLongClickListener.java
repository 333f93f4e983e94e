/*
 * Long-press handler for a WebViewActivity's WebView: stores the hit-test result on the activity,
 * passes its extra to handleContextMenuAction, and consumes the press only when that extra is
 * non-null.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View view) {
		WebViewActivity.setHitTestResult(activity, activity.webView.getHitTestResult());
		WebViewActivity.handleContextMenuAction(activity, WebViewActivity.getHitTestResult(activity).getExtra());
		return WebViewActivity.getHitTestResult(activity).getExtra() != null;
	}

	final WebViewActivity activity;

	WebViewLongClickListener(WebViewActivity activity, String targetUrl) {
		this.activity = activity;
	}
}
