/*
 * Handles thumbnails for a feed that is attached and has a recycler view. If the impression flag
 * is set, it reports the thumbnails once and clears the flag; otherwise it schedules another
 * thumbnail check.
 */
package com.velsalin.fireworklibrary.views;

import androidx.recyclerview.widget.RecyclerView;

final class VideoFeedLayoutRunnable implements Runnable {
    @Override
    public final void run() {
        if (VideoFeedView.getAttachedToWindow(this.feedView)) {
            RecyclerView rv = VideoFeedView.getRecyclerView(this.feedView);
            if (rv != null) {
                if (this.feedView.getReportThumbnailImpressionEvent()) {
                    VideoFeedView.reportThumbnailsFor(this.feedView, rv);
                    // Clearing the flag makes later runs schedule checks instead of reporting
                    // again.
                    this.feedView.setReportThumbnailImpressionEvent(false);
                } else {
                    VideoFeedView.scheduleThumbnailCheck(this.feedView);
                }
            }
        }
    }

    VideoFeedLayoutRunnable(VideoFeedView  feedView) {
        super();
        this.feedView = feedView;
    }

    final VideoFeedView feedView;
}
