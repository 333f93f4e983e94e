/*
 * Scales an adapter's dragView down to 0.9 over 300 ms and marks that adapter as shrunk;
 * restoreScale on the same adapter undoes it. kind picks the adapter type: 0 casts to
 * NormalTabAdapter and any other value to SecretTabAdapter, so kind must match the adapter passed
 * in or the cast fails. Each adapter creates one instance and keeps it as its shrinkRunnable.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;


final class ShrinkTabRunnable implements Runnable {
    final RecyclerView.Adapter adapter;
    public final int kind;

    @Override
    public final void run() {
        int kind = this.kind;
        final RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0: {
                NormalTabAdapter normalTabAdapter = (NormalTabAdapter) adapter;
                // With a single target value the animation starts from dragView's current scale,
                // so a card that is already at 0.9 stays at 0.9.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(normalTabAdapter.dragView, "scaleX", new float[]{0.9f});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(normalTabAdapter.dragView, "scaleY", new float[]{0.9f});
                scaleXAnimator.setDuration(300);
                scaleYAnimator.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.start();
                // isShrunk is set as soon as the animation starts, not when it ends.
                normalTabAdapter.isShrunk = true;
                return;
            }
            default: {
                SecretTabAdapter secretTabAdapter = (SecretTabAdapter) adapter;
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(secretTabAdapter.dragView, "scaleX", new float[]{0.9f});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(secretTabAdapter.dragView, "scaleY", new float[]{0.9f});
                scaleXAnimator.setDuration(300);
                scaleYAnimator.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.start();
                // Same as the kind 0 branch, but applied to the incognito adapter's dragView and
                // flag.
                secretTabAdapter.isShrunk = true;
                return;
            }
        }
    }

    public ShrinkTabRunnable(int kind, RecyclerView.Adapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
