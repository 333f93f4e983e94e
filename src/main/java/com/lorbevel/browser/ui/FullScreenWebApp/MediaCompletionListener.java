/*
 * Sends the end of media playback in a custom full-screen view back to its owner so that view is
 * hidden. The type picks the cast: 0 a FullScreenWebViewActivity, 1 a WebViewActivity, any other
 * value a WebViewFragment.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		switch (type) {
			case 0:
				((FullScreenWebViewActivity) target).onHideCustomView();
				break;
			case 1:
				((WebViewActivity) target).onHideCustomView();
				break;
			default:
				((WebViewFragment) target).hideCustomView();
				break;

		}
	}

	/**
	 * Returning false tells MediaPlayer the error is unhandled, so it then calls onCompletion and
	 * the custom view is hidden on errors too.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
		return false;
	}

	final Object target;
	public int type;

	public MediaCompletionListener(FullScreenWebViewActivity activity) {
		this.target = activity;
		type = 0;
	}

	public MediaCompletionListener(WebViewActivity activity) {
		this.target = activity;
		type = 1;
	}

	public MediaCompletionListener(WebViewFragment fragment) {
		this.target = fragment;
		type = 2;
	}

	/**
	 * The type must match the target's class as the switch expects, or onCompletion throws
	 * ClassCastException.
	 */
	public MediaCompletionListener(Object target, int type) {
		this.target = target;
		this.type = type;
	}
}
