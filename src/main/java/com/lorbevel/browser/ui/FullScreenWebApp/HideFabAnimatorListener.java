/*
 * Completes hiding the floating action buttons of a FullScreenWebViewActivity once the hide
 * animation ends: all three fab layouts become GONE and the container shrinks to a square whose
 * width and height both equal the webactivity_fab_height dimension. Start, cancel and repeat
 * events are ignored, so a cancelled animation leaves the layouts and the container size as they
 * were.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.bharat.browser.R;

final class HideFabAnimatorListener implements Animator.AnimatorListener {
	final FullScreenWebViewActivity activity;

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.fabLayoutOne.setVisibility(View.GONE);
		activity.fabLayoutTwo.setVisibility(View.GONE);
		activity.fabLayoutThree.setVisibility(View.GONE);
		if (activity.fabLayoutOne.getVisibility() == View.GONE) {
			ViewGroup.LayoutParams params = activity.fabContainer.getLayoutParams();
			params.height = activity.getResources().getDimensionPixelSize(R.dimen.webactivity_fab_height);
			params.width = activity.getResources().getDimensionPixelSize(R.dimen.webactivity_fab_height);
			activity.fabContainer.setLayoutParams(params);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	HideFabAnimatorListener(FullScreenWebViewActivity activity) {
		this.activity = activity;
	}
}
