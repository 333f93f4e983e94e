/*
 * Hides NewsActivity's loading background and progress bar once the reported progress is at least
 * 60. For example, 45 leaves both visible, while 60 or 100 hides both.
 */
package com.lorbevel.browser.ui;

import android.view.View;

final class ProgressHideRunnable implements Runnable {
    final NewsActivity activity;
    final int progress;

    @Override
    public final void run() {
        if (this.progress >= 60) {
            NewsActivity activity = this.activity;
            String str = activity.TAG;

            activity.backgroundContainer.setVisibility(View.GONE);
            NewsActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }

    ProgressHideRunnable(NewsActivity news, int _i) {
        this.activity = news;
        this.progress = _i;
    }
}
