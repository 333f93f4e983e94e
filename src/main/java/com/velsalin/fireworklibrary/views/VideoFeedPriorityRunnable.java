/*
 * Redraws feed items when the top-priority slot moves. The previous item is refreshed when its
 * index is not negative, and the new top item is refreshed on every run except the first, which
 * only clears the first-time flag.
 */
package com.velsalin.fireworklibrary.views;

final class VideoFeedPriorityRunnable implements Runnable {
    @Override
    public final void run() {
        if (this.lastPriorityIndex >= 0) {
            this.feedView.getAdapter().notifyItemChanged(this.lastPriorityIndex);
        }

        if (!this.feedView.getFirstTime()) {
            this.feedView.getAdapter().notifyItemChanged(VideoFeedView.getMaxPriorityIndex(this.feedView));
        } else {
            this.feedView.clearFirstTime();
        }
    }

    VideoFeedPriorityRunnable(VideoFeedView  feedView,int lastPriorityIndex) {
        super();
        this.feedView = feedView;
        this.lastPriorityIndex = lastPriorityIndex;
    }

    final VideoFeedView feedView;
    final int lastPriorityIndex;

}
