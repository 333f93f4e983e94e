/*
 * Long-press handler for a WebViewFragment's WebView: stores the view's hit-test result on the
 * fragment, hands its extra (the link or image URL under the finger, if any) to
 * handleLongPressUrl, and consumes the press only when that extra is non-null.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.View;

final class FragmentLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View view) {
		WebViewFragment.setHitTestResult(fragment, fragment.webView.getHitTestResult());
		WebViewFragment.handleLongPressUrl(fragment, WebViewFragment.getHitTestResult(fragment).getExtra());
		return WebViewFragment.getHitTestResult(fragment).getExtra() != null;
	}

	final WebViewFragment fragment;

	FragmentLongClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}
}
