/*
 * Slides the toolbar down by animating its translationY, and passes the current offset to the
 * activity through setToolbarOffset on every frame.
 */
package com.lorbevel.browser.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideAnimation extends Animation {

    final BrowserMainActivity activity;
    final int distance;

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float offset = (float) distance * interpolatedTime;
        // Translation runs from -distance at time 0 to 0 at time 1; with distance 120 and time
        // 0.5, offset is 60 and translation is -60.
        float targetTranslationY = offset - (float) distance;
        BrowserMainActivity activity = this.activity;
        BrowserMainActivity.getBinding(activity).toolbarLayout.getRoot().setTranslationY(targetTranslationY);
        BrowserMainActivity.setToolbarOffset(activity, offset);
    }

    public SlideAnimation(BrowserMainActivity activity, int distance) {

        this.activity = activity;
        this.distance = distance;
    }
}
