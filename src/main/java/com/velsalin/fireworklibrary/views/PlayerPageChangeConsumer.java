/*
 * RxJava consumer that advances the player fragment's view pager one page with smooth scrolling.
 * About 100 ms later, a posted task records the pager's current item as the fragment's position.
 */
package com.velsalin.fireworklibrary.views;

import android.app.Activity;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

final class PlayerPageChangeConsumer
        implements io.reactivex.functions.Consumer {

    final FireworkPlayerFragment fragment;

    @Override
    public final void accept(Object obj) {
        Activity activity = fragment.getActivity();
        // The step is skipped only when the activity is missing or destroyed and, on a second
        // look, also missing or finishing.
        if (activity == null || activity.isDestroyed()) {
            activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }

        ViewPager viewpager = FireworkPlayerFragment.getViewPager(fragment);
        if (viewpager != null) {
            ViewPager viewpager1 = FireworkPlayerFragment.getViewPager(fragment);
            int i = 0;
            if (viewpager1 != null)
                i = viewpager1.getCurrentItem();
            // From item 3, this scrolls to item 4.
            viewpager.setCurrentItem(i + 1, true);
        }
        (new Handler()).postDelayed(new PlayerPageAdvanceRunnable(this), 100L);
    }

    PlayerPageChangeConsumer(FireworkPlayerFragment fireworkplayerfragment) {
        fragment = fireworkplayerfragment;
    }
}
