/*
 * Runs the step that follows a count animation, chosen by mode. Mode 0 hands control back to
 * AdBlockDialogController so its badge animation chain continues. Any other mode zeroes the four
 * stat labels on the clear screen and resets their stored values. The target is held as Object and
 * cast by mode, so the constructor's target and mode must match.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AdBlockAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    final Object target;

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 ends startCountAnimation's count-up; onWheelStep then decides between the
                // wheel GIF and a direct slide-in.
                AdBlockDialogController.onWheelStep((AdBlockDialogController) target);
                return;
            default:
                final AdBlockerClearAc acceptBtn = (AdBlockerClearAc) target;

                // These label texts keep the same units that AdBlockerClearAc uses when it fills
                // them in onCreate.
                acceptBtn.binding.subtitleView.setText("0");
                acceptBtn.binding.detailView.setText("0KB");
                acceptBtn.binding.valueView.setText("0s");
                acceptBtn.binding.updateRequired.setText("0");

                // clear stats
                acceptBtn.prefs.setAdsPercent(0);
                acceptBtn.prefs.setDataSaved(0);
                acceptBtn.prefs.setEstTimeSaved(0);
                acceptBtn.prefs.setThreatsAverted(0);
                return;
        }
    }

    public AdBlockAnimatorListener(Object acceptBtn, int mode) {
        super();

        this.mode = mode;
        this.target = acceptBtn;
    }
}
