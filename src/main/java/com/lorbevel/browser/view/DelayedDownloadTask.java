/*
 * Runnable that dispatches on taskType. Type 0 treats the target as a DownloadDialogClickListener
 * and shows an interstitial ad in its owner's activity when the owner's settings enable
 * isVideoDownloadAsStatus. Any other type treats the target as a TypeWriter and increments its
 * count.
 */
package com.lorbevel.browser.view;

import interstitial.InterstitialAdController;

final class DelayedDownloadTask implements Runnable {
    public final int taskType;
    final Object target;

    @Override
    public final void run() {
        int type = this.taskType;
        Object target = this.target;
        switch (type) {
            case 0:
                // A target of the wrong class for the given type fails with a ClassCastException
                // here or at the cast below.
                DownloadDialogClickListener listener = (DownloadDialogClickListener) target;
                if (DownloadHandler.getPrefs(listener.owner).isVideoDownloadAsStatus()) {
                    InterstitialAdController.showAd(DownloadHandler.getActivity(listener.owner));
                }
                return;
            default:
                TypeWriter writer = (TypeWriter) target;
                int COUNT = TypeWriter.INITIAL_COUNT;
                writer.getClass();
                TypeWriter.setCount(writer, TypeWriter.getCount(writer) + 1);
                throw null;
        }
    }

    public DelayedDownloadTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }
}
