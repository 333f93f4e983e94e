/*
 * Writes each value of the clear animation into the all-time count label. It also stores zero as
 * the all-time block count on every frame, so the saved count is cleared from the first frame
 * while the label is still counting down.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.animation.ValueAnimator;

final class AdBlockUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AdBlockerClearAc activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        activity.binding.titleView.setText(it.getAnimatedValue().toString());
        activity.prefs.setAllTimeAdBlockCount(0);
    }

    AdBlockUpdateListener(AdBlockerClearAc activity) {
        super();
        this.activity = activity;
    }
}
