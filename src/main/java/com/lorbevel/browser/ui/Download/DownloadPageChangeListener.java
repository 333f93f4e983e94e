/*
 * Page-change callback registered on the download manager's ViewPager2. It reloads the completed
 * list whenever a page becomes selected.
 */
package com.lorbevel.browser.ui.Download;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Only onPageSelected does work, refreshing the completed list. The other two are empty.
 */
final class DownloadPageChangeListener extends ViewPager2.OnPageChangeCallback {
    final DownloadManagerActivity activity;

    DownloadPageChangeListener(DownloadManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position is not checked, so the reload happens whichever page was selected.
        DownloadManagerActivity.refreshCompletedList(activity);
    }
}
