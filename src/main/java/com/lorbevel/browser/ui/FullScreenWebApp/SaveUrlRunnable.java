/*
 * Writes one history entry of previous URL, URL and title off the UI thread; WebViewPagerActivity
 * submits it to the app executor. Type 0 treats the target as a WebViewActivity and skips the
 * write in private mode; any other type treats it as a WebViewFragment and writes through its
 * settings helper with no private-mode check.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.database.sqlite.SQLiteException;

final class SaveUrlRunnable implements Runnable {
	@Override
	public void run() {
		switch (type) {
			case 0:
				// IllegalStateException, NullPointerException and SQLiteException from the write
				// are caught and dropped, so a failed insert never propagates on the executor
				// thread.
				try {
					if (!((WebViewActivity) target).privateMode)
						WebViewActivity.getDataManager((WebViewActivity) target).addHistoryEntry(previousUrl, url, title);
				} catch (IllegalStateException e) {
					final String TAG = ((WebViewActivity) target).logTag;
				} catch (NullPointerException e) {
					final String TAG = ((WebViewActivity) target).logTag;
				} catch (SQLiteException sqe) {
					final String TAG = ((WebViewActivity) target).logTag;
				}
				break;
			default:
				try {
					WebViewFragment.getSettingsHelper((WebViewFragment) target).addHistoryEntry(previousUrl, url, title);
				} catch (IllegalStateException e) {
					final String TAG = ((WebViewFragment) target).logTag;
				} catch (NullPointerException e) {
					final String TAG = ((WebViewFragment) target).logTag;
				} catch (SQLiteException sqe) {
					final String TAG = ((WebViewFragment) target).logTag;
				}
				break;
		}
	}

	final String previousUrl;
	public final int type;
	final String url;
	final String title;
	final Object target;

	public SaveUrlRunnable(int type, Object target, String previousUrl, String url, String title) {
		this.type = type;
		this.target = target;
		this.previousUrl = previousUrl;
		this.url = url;
		this.title = title;
	}
}
