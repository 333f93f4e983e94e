/*
 * Clears the activity's tabAnimatorSet once the animation it listens to ends or is cancelled, so
 * the activity stops holding a finished animator set; both values of kind do the same thing.
 */
package com.lorbevel.browser.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatorClearListener extends AnimatorListenerAdapter {

    public final int kind;
    final BrowserMainActivity activity;

    /**
     * Cancel is handled as well as end, so tabAnimatorSet becomes null whichever way the animation
     * stops.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        switch(kind) {
            case 0: {
                BrowserMainActivity activity = this.activity;
                activity.tabAnimatorSet = null;
                break;
            }
            default: {
                BrowserMainActivity activity = this.activity;
                activity.tabAnimatorSet = null;
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch(kind) {
            case 0: {
                BrowserMainActivity activity = this.activity;
                activity.tabAnimatorSet = null;
                break;
            }
            default: {
                BrowserMainActivity activity = this.activity;
                activity.tabAnimatorSet = null;
                break;
            }
        }
    }

    /**
     * activity is the object whose tabAnimatorSet field gets cleared; kind is used only to pick
     * the switch branch.
     */
    public AnimatorClearListener(BrowserMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
