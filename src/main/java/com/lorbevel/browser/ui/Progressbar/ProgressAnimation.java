package com.lorbevel.browser.ui.Progressbar;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that moves the {@link AnimatedProgressBar}'s progress from a start value by a
 * delta, as long as it stays within the given limit, and calls invalidate() on the progress bar
 * to refresh the screen.
 */
final class ProgressAnimation extends Animation {

    final AnimatedProgressBar progressBar;
    private int startProgress;
    private int progressDelta;
    private int targetProgress;

    ProgressAnimation(
            AnimatedProgressBar progressBar, int startProgress, int progressDelta,
            int targetProgress) {
        this.progressBar = progressBar;
        this.startProgress = startProgress;
        this.progressDelta = progressDelta;
        this.targetProgress = targetProgress;
    }

    @Override
    protected final void applyTransformation(
            final float interpolatedTime, final Transformation transformation) {
        // Integer cast truncates toward zero. Example: start 20, delta 30, time 0.5 gives 20 + 15
        // = 35.
        final int newProgress = startProgress + (int) (progressDelta * interpolatedTime);
        // Frames that would pass targetProgress are skipped, so the bar never moves beyond the
        // target.
        if (newProgress <= targetProgress) {
            AnimatedProgressBar.setCurrentProgress(progressBar, newProgress);
            progressBar.invalidate();
        }
        // The animation counts as ended when time is within 0.00001 of 1.0, not only when it
        // equals 1.0 exactly.
        if (Math.abs(1.0F - interpolatedTime) < 0.00001) {
            if (AnimatedProgressBar.getCurrentProgress(progressBar) >= 100) {
                // progress is complete
                AnimatedProgressBar.finishProgress(progressBar);
            }
            // Schedule next animation if available.
            if (!AnimatedProgressBar.getAnimationQueue(progressBar).isEmpty()) {
                // Queued animations start only when this one ends, so they run one after another.
                Animation animation = AnimatedProgressBar.getAnimationQueue(progressBar).poll();
                progressBar.startAnimation(animation);
            }
        }
    }

    /**
     * Only the progress value changes, never the matrix or bounds.
     */
    @Override
    public final boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public final boolean willChangeBounds() {
        return false;
    }
}
