/*
 * Slides a WebViewFragment's swipeAnimView down by its own current height over 500 ms, keeps it at
 * the end position afterwards, and attaches a SlideOutAnimationListener for that view.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class SlideOutRunnable implements Runnable {
	public SlideOutRunnable(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final ImageView view = ((WebViewFragment) this.fragment).swipeAnimView;
		Animation slide = new TranslateAnimation(0, 0, 0, view.getHeight());
		slide.setDuration(500);
		slide.setFillAfter(true);
		view.startAnimation(slide);
		slide.setAnimationListener(new SlideOutAnimationListener(view));
	}

	final Object fragment;
}
