package com.velsalin.fireworklibrary.views;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Runs 100 ms after the pager call and stores viewPager.getCurrentItem() as the fragment's current position, or
 * 0 when there is no pager.
 */
final class PlayerPageAdvanceRunnable
        implements Runnable {

    final PlayerPageChangeConsumer consumer;

    @Override
    public final void run() {
        Activity activity = consumer.fragment.getActivity();
        if ((activity != null && !activity.isDestroyed()) || ((activity = consumer.fragment.getActivity()) != null && !activity.isFinishing())) {

            ViewPager viewPager = FireworkPlayerFragment.getViewPager(consumer.fragment);
            int currentPositon = 0;
            if (viewPager != null)
                currentPositon = viewPager.getCurrentItem();
            FireworkPlayerFragment.setCurrentPos(consumer.fragment, currentPositon);
        }
    }

    PlayerPageAdvanceRunnable(PlayerPageChangeConsumer playerpagechangeconsumer) {
        consumer = playerpagechangeconsumer;
    }
}
