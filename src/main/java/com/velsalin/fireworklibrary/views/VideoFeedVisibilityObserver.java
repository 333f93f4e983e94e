/*
 * Resumes the feed when it becomes visible: true enables fetching, gives any saved feed back to
 * the SDK and starts observing the feed. False and null do nothing.
 */
package com.velsalin.fireworklibrary.views;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

final class VideoFeedVisibilityObserver implements Observer {

    @Override
    public final void onChanged(Object t) {
        Boolean visible = (Boolean) t;
        if (visible != null) {
            if (visible) {
                VideoFeedView.setFetchFeed(this.feedView, true);
                ArrayList videos = VideoFeedView.getSavedFeed(this.feedView);
                if (videos != null) {
                    VideoFeedView.getFireworkSDK(this.feedView).updateVideos(videos);
                }

                // Observation starts even when no saved feed exists.
                VideoFeedView.observeFeedFor(this.feedView);
            }
        }

    }

    VideoFeedVisibilityObserver(VideoFeedView  feedView) {
        super();
        this.feedView = feedView;
    }

    final VideoFeedView feedView;
}
