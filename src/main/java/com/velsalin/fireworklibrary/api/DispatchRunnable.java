package com.velsalin.fireworklibrary.api;

import com.velsalin.fireworklibrary.SdkAction;

/**
 * Holds a result so the repository's feed gets it when this runs, not when it is built.
 */
final class DispatchRunnable implements Runnable {
    final VideoIdsCallback callback;
    final SdkAction savedResult;

    DispatchRunnable(VideoIdsCallback callback, SdkAction savedResult) {
        this.callback = callback;
        this.savedResult = savedResult;
    }

    @Override
    public final void run() {
        this.callback.getRepository().getFeedLiveData().setValue(this.savedResult);
    }
}
