/*
 * Posted task for a video view that calls updateProgress and then postProgressUpdate on it, in
 * that order.
 */
package com.velsalin.fireworklibrary.views;

final class VideoViewPostRunnable
        implements Runnable {

    final VideoView videoView;

    @Override
    public final void run() {
        VideoView.updateProgress(videoView);
        VideoView.postProgressUpdate(videoView);
    }

    VideoViewPostRunnable(VideoView videoview) {
        videoView = videoview;
    }
}
