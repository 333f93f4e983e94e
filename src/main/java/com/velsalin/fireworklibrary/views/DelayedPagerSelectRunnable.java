/*
 * FireworkPlayerObserver posts this 48 ms after a first load. It moves the pager without animation
 * to the fragment's current position.
 */
package com.velsalin.fireworklibrary.views;

import androidx.viewpager.widget.ViewPager;

final class DelayedPagerSelectRunnable implements Runnable {
    @Override
    public final void run() {
        ViewPager pager = FireworkPlayerFragment.getViewPager(this.this$0.fragment);
        if (pager != null) {
            pager.setCurrentItem(this.this$0.fragment.getCurrentPos(), false);
        }

        // Selection handling is called directly, because ViewPager reports a selection only when
        // the item changes, and this call still runs when the pager is missing.
        FireworkPlayerFragment.onPageSelected(this.this$0.fragment, this.this$0.fragment.getCurrentPos());
    }

    DelayedPagerSelectRunnable(FireworkPlayerObserver  fireworkPlayerObserver) {
        super();
        this.this$0 = fireworkPlayerObserver;
    }

    final FireworkPlayerObserver this$0;
}
