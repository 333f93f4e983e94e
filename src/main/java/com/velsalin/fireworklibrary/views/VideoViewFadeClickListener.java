/*
 * Click handler that swaps the banner for the animated container. The ad view fades from its
 * current alpha to 0, then the container fades from its current alpha to 1. Both fades use the
 * fragment's long duration and play in sequence in a fresh animator set.
 */
package com.velsalin.fireworklibrary.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

final class VideoViewFadeClickListener implements View.OnClickListener {

    final BannerAdListener listener;

    @Override
    public final void onClick(View view) {
        // Cancelling the running container animator first stops two animators from writing the
        // same alpha.
        ValueAnimator valueanimator = VideoViewFragment.getAnimatedContainerAnimator(listener.fragment);
        if (valueanimator != null)
            valueanimator.cancel();
        VideoViewFragment videoViewFragment = listener.fragment;
        float af[] = new float[2];
        View view1 = VideoViewFragment.getAnimatedContainer(listener.fragment);
        float f;
        // A missing container starts its fade from 0.
        if (view1 != null)
            f = view1.getAlpha();
        else
            f = 0.0F;
        af[0] = f;
        af[1] = 1.0F;
        ValueAnimator valueanimator1 = ValueAnimator.ofFloat(af);
        valueanimator1.setDuration(listener.fragment.getLongDuration());
        BannerAdListener bannerAdListener = listener;
        android.animation.ValueAnimator.AnimatorUpdateListener animatorupdatelistener = new BannerShareAlphaListener(bannerAdListener);
        valueanimator1.addUpdateListener(animatorupdatelistener);
        VideoViewFragment.setAnimatedContainerAnimator(videoViewFragment, valueanimator1);
        valueanimator = VideoViewFragment.getAdAnimator(listener.fragment);
        if (valueanimator != null)
            valueanimator.cancel();
        videoViewFragment = listener.fragment;
        af = new float[2];
        view1 = VideoViewFragment.getAdView(listener.fragment);
        float f1=1.0F;
        // A missing ad view starts its fade from 1, fully opaque.
        if (view1 != null)
            f1 = view1.getAlpha();
        af[0] = f1;
        af[1] = 0.0F;
        valueanimator1 = ValueAnimator.ofFloat(af);
        valueanimator1.setDuration(listener.fragment.getLongDuration());
        android.animation.ValueAnimator.AnimatorUpdateListener animatorupdatelistener2 = new BannerClosedListener(listener);
        valueanimator1.addUpdateListener(animatorupdatelistener2);
        VideoViewFragment.setAdAnimator(videoViewFragment, valueanimator1);
        // Both animators are stored on the fragment before the set is built, because
        // playSequentially reads them back from there. The ad fade-out runs before the container
        // fade-in.
        VideoViewFragment.setBannerAnimatorSet(listener.fragment, new AnimatorSet());
        AnimatorSet animatorSet = VideoViewFragment.getBannerAnimatorSet(listener.fragment);
        if (animatorSet != null)
            animatorSet.playSequentially(VideoViewFragment.getAdAnimator(listener.fragment), VideoViewFragment.getAnimatedContainerAnimator(listener.fragment));
        animatorSet = VideoViewFragment.getBannerAnimatorSet(listener.fragment);
        if (animatorSet != null)
            animatorSet.start();
    }

    VideoViewFadeClickListener(BannerAdListener bannerAdListener) {
        listener = bannerAdListener;
    }
}
