/*
 * When run, shows the rate-us dialog through ContextMenuHelper, but only if the
 * DownloadActionReceiver's activity is neither finishing nor destroyed, and isRateUsPopUpStatus
 * and isRatingStatus are both false in its settings.
 */
package com.lorbevel.browser.ui;

import app.menu.ContextMenuHelper;

final class DelayedShowRunnable implements Runnable {

    /**
     * Typed as Object but cast to DownloadActionReceiver in run, so any other object makes run
     * throw ClassCastException.
     */
    final Object receiver;

    @Override
    public final void run() {
        DownloadActionReceiver downloadActionReceiver = (DownloadActionReceiver) receiver;
        BrowserMainActivity activity = downloadActionReceiver.activity;
        boolean finishing = activity.isFinishing();
        if (!finishing) {
            finishing = downloadActionReceiver.activity.isDestroyed();
            if (!finishing) {
                finishing = downloadActionReceiver.activity.settings.isRateUsPopUpStatus();
                if (!finishing) {
                    boolean shouldRate = downloadActionReceiver.activity.settings.isRatingStatus();
                    if (!shouldRate) {
                        new ContextMenuHelper();
                        BrowserMainActivity mainActivity = downloadActionReceiver.activity;
                        ContextMenuHelper.showRateUsDialog(mainActivity);
                    }
                }
            }
        }
    }

    public DelayedShowRunnable(Object receiver) {

        this.receiver = receiver;
    }
}
