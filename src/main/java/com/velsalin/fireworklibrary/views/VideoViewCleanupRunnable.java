/*
 * Tears down the video fragment's animations. It detaches the update listeners from the height and
 * alpha animators, cancels and clears the animator set, and then resets the views.
 */
package com.velsalin.fireworklibrary.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

final class VideoViewCleanupRunnable
        implements Runnable {

    final VideoViewFragment fragment;

    @Override
    public final void run() {
        ValueAnimator valueanimator = VideoViewFragment.getHeightAnimator(fragment);
        // Either animator may be absent, so each is null-checked before its listener is removed.
        if (valueanimator != null)
            valueanimator.removeUpdateListener(VideoViewFragment.getAAnimatorUpdater(fragment));
        valueanimator = VideoViewFragment.getAlphaAnimator(fragment);
        if (valueanimator != null)
            valueanimator.removeUpdateListener(VideoViewFragment.getAlphaAnimatorUpdater(fragment));
        AnimatorSet animatorset = VideoViewFragment.getAnimatorSet(fragment);
        if (animatorset != null)
            animatorset.cancel();
        // The set is cleared even when none existed.
        VideoViewFragment.clearAnimatorSet(fragment);
        VideoViewFragment.resetViews(fragment);
    }

    VideoViewCleanupRunnable(VideoViewFragment videoviewfragment) {
        fragment = videoviewfragment;
    }
}
