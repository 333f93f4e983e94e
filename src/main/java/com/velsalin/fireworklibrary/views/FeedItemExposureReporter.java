/*
 * Runnable that reports the feed's current priority video as now playing. It reads the fragment's
 * max priority index, looks that video up in the adapter and sends its id to the SDK's now-playing
 * model.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.models.PlaybackEventHub;

final class FeedItemExposureReporter
        implements Runnable {

    final VideoFeedFragment fragment;

    @Override
    public final void run() {
        VideoFeedFragment videoFeedFragment = fragment;
        // A negative index means no item is chosen, so nothing is sent.
        if (videoFeedFragment.getMaxPriorityIndex() >= 0) {
            PlaybackEventHub localFireworkSDK;
            localFireworkSDK = FireworkSDK.getNowPlayingDataModel();
            // With no now-playing model from the SDK, the report is dropped.
            if (localFireworkSDK != null) {
                VideoFeedFragment videoFeedFragment1 = fragment;

                int i = videoFeedFragment1.getMaxPriorityIndex();
                String videoId = videoFeedFragment1.getAdapter().getVideo(i).getId();
                localFireworkSDK.sendNowPlayingId(videoId);
            }
        }
    }

    FeedItemExposureReporter(VideoFeedFragment videofeedfragment) {
        fragment = videofeedfragment;
    }
}
