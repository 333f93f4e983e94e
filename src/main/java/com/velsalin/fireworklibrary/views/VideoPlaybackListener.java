package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.models.PlaybackEventHub;

/**
* Forwards player callbacks to the VideoViewFragment and the now-playing hub.
*/
public final class VideoPlaybackListener implements PlaybackCallbacks {
    @Override
    public final void onPositionChanged(long position) {
        // The position is narrowed to int and stored as the fragment's duration. It also becomes
        // the progress maximum, but only when auto-play-on-complete is on. Values above
        // Integer.MAX_VALUE wrap.
        VideoViewFragment.setVideoDuration(this.fragment, (int)position);
        if (this.fragment.getAutoPlayOnComplete()) {
            VideoViewFragment.setProgressMax(this.fragment, (int)position);
        }

    }

    @Override
    public final void onComplete() {
        // Completion only posts the show animation.
        VideoViewFragment.postShowAnimation(this.fragment);
    }

    @Override
    public final void onDurationChanged(long duration) {
        if (this.fragment.getAutoPlayOnComplete()) {
            // Only with that flag on is the duration value narrowed to int and set as the
            // progress.
            VideoViewFragment.setProgress(this.fragment, (int)duration);
        }

    }

    @Override
    public final void onPause() {
        PlaybackEventHub hub = FireworkSDK.getNowPlayingDataModel();
        if (hub != null) {
            // A pause signals playback completed on the SDK hub; nothing happens when no hub
            // exists.
            hub.signalPlaybackCompleted();
        }

    }

    @Override
    public final void onPlay() {
    }

    /**
     * Release hides the animation, which the first progress tick (onComplete) shows.
     */
    @Override
    public final void onRelease() {
        VideoViewFragment.postHideAnimation(this.fragment);
    }

    VideoPlaybackListener(VideoViewFragment  fragment) {
        this.fragment = fragment;
    }

    final VideoViewFragment fragment;
}
