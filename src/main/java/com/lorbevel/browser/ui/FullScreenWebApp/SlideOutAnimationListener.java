/*
 * Implements only the end callback of the animation listener; the start and repeat callbacks are
 * empty.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the swipe hint once it has slid out (SlideOutRunnable).
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {
    final ImageView view;

    SlideOutAnimationListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE frees the hint's layout space as well as hiding it.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
