package com.velsalin.fireworklibrary.api;

import com.velsalin.fireworklibrary.SdkAction;

/**
 * Keeps the result until run, then sets it as the repository's feed.
 */
final class DeliverRunnable implements Runnable {
    final ServerFeedCallback callback;
    final SdkAction savedResult;

    DeliverRunnable(ServerFeedCallback callback, SdkAction savedResult) {
        this.callback = callback;
        this.savedResult = savedResult;
    }

    @Override
    public final void run() {
        this.callback.getRepository().getFeedLiveData().setValue(this.savedResult);
    }
}
