package com.velsalin.fireworklibrary.api;

import com.velsalin.fireworklibrary.SdkAction;

/**
 * Carries a saved result to the repository's feed at the moment this runnable runs.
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
        this.callback.getRepository().getFeedLiveData().setValue(this.savedResult);
    }
}
