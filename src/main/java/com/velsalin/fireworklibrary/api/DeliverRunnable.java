package com.velsalin.fireworklibrary.api;

import com.velsalin.fireworklibrary.SdkAction;

/**
 * Keeps the result until run, then hands it to the feed owner's delegate.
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
        this.callback.owner.getDelegate().handleResult(this.savedResult);
    }
}
