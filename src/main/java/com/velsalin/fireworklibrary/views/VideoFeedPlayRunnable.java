/*
 * Announces the feed's top-priority video as now playing. A negative max-priority index means
 * there is none, and nothing is sent then or when the SDK has no hub.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.models.PlaybackEventHub;

final class VideoFeedPlayRunnable implements Runnable {
    @Override
    public final void run() {
        // Index 0 counts as a valid top-priority position.
        if (VideoFeedView.getMaxPriorityIndex(this.feedView) >= 0) {
            PlaybackEventHub hub = FireworkSDK.getNowPlayingDataModel();
            if (hub != null) {
                hub.sendNowPlayingId(this.feedView.getAdapter().getVideo(VideoFeedView.getMaxPriorityIndex(this.feedView)).getId());//send the id of the video at the highest priority index
            }
        }

    }

    VideoFeedPlayRunnable(VideoFeedView  feedView) {
        super();
        this.feedView = feedView;
    }

    final VideoFeedView feedView;


}
