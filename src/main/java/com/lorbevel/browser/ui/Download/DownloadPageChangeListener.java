package com.lorbevel.browser.ui.Download;

import androidx.viewpager2.widget.n_2;

/**
 * Only a(int) does work, refreshing the completed list. c and b are empty.
 */
final class DownloadPageChangeListener extends n_2 {
    final DownloadManagerActivity activity;

    DownloadPageChangeListener(DownloadManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void c(int state) {
    }

    @Override
    public final void b(float positionOffset, int positionOffsetPixels, int position) {
    }

    @Override
    public final void a(int position) {
        DownloadManagerActivity.refreshCompletedList(activity);
    }
}
