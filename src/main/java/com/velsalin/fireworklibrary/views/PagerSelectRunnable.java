/*
 * FireworkPlayerObserver posts this 16 ms after a first load. It moves the pager without animation
 * to the fragment's current position, then calls the fragment's page-selected handling directly,
 * even when the pager is missing.
 */
package com.velsalin.fireworklibrary.views;

import androidx.viewpager.widget.ViewPager;

final class PagerSelectRunnable implements Runnable {
    @Override
    public final void run() {
        ViewPager pager = FireworkPlayerFragment.getViewPager(this.this$0.fragment);
        if (pager != null) {
            pager.setCurrentItem(this.this$0.fragment.getCurrentPos(), false);
        }

        FireworkPlayerFragment.onPageSelected(this.this$0.fragment, this.this$0.fragment.getCurrentPos());
    }

    PagerSelectRunnable(FireworkPlayerObserver fireworkPlayerObserver) {
        super();
        this.this$0 = fireworkPlayerObserver;
    }

    final FireworkPlayerObserver this$0;
}
