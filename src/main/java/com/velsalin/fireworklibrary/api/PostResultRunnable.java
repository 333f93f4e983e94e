package com.velsalin.fireworklibrary.api;

import com.velsalin.fireworklibrary.SdkAction;

/**
 * Carries a saved result to the owner's delegate at the moment this runnable runs.
 */
final class PostResultRunnable implements Runnable {
    final SuggestedFeedCallback callback;
    final SdkAction savedResult;

    PostResultRunnable(SuggestedFeedCallback callback, SdkAction savedResult) {
        this.callback = callback;
        this.savedResult = savedResult;
    }

    @Override
    public final void run() {
        this.callback.owner.getDelegate().handleResult(this.savedResult);
    }
}
