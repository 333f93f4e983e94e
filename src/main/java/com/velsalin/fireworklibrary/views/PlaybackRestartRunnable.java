/*
 * Runnable built with an AdPositionConsumer; running it loads a banner ad on the VideoViewFragment
 * reached through that consumer's updateRunnable.
 */
package com.velsalin.fireworklibrary.views;

final class PlaybackRestartRunnable implements Runnable {
    @Override
    public final void run() {
        VideoViewFragment.loadBannerAd(this.this$0.updateRunnable.fragment);
    }

    PlaybackRestartRunnable(AdPositionConsumer adPositionConsumer) {
        this.this$0 = adPositionConsumer;
    }

    final AdPositionConsumer this$0;
}
