/*
 * Routes animation ticks by kind: kind 0 treats the target as a DotProgressBar and forwards each
 * tick to it, and every other kind treats the target as an AdBlockDialogController.
 */
package animator;

import android.animation.ValueAnimator;

import com.lorbevel.browser.animation.DotProgressBar;

public final class DotBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public DotBarUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator variant) {
        int kind = this.kind;
        Object target = this.target;
        // The target is cast on each update, so a kind that doesn't match the target's class
        // throws ClassCastException at the first tick.
        switch (kind) {
            case 0:
                DotProgressBar.startDotAt((DotProgressBar) target, variant);
                return;
            default:
                com.lorbevel.browser.ui.adBlockController.AdBlockDialogController.onCountAnimated(
                        (com.lorbevel.browser.ui.adBlockController.AdBlockDialogController) target, variant);
                return;
        }
    }
}
