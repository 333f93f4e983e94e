/*
 * When run, asks the SDK of the feed that owns the given scroll listener to refresh the feed.
 */
package com.velsalin.fireworklibrary.views;

final class VideoFeedRefreshRunnable implements Runnable {
    @Override
    public final void run() {
        VideoFeedView.getFireworkSDK(this.this$0.getOwner()).refreshFeed();
    }

    VideoFeedRefreshRunnable(VideoFeedScrollListener  videoFeedScrollListener) {
        super();
        this.this$0 = videoFeedScrollListener;
    }

    final VideoFeedScrollListener this$0;
}
