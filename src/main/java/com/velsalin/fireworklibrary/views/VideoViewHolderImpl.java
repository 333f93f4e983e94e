/*
 * Holds a reference to a VideoView and implements the method-less VideoViewCallback.
 */
package com.velsalin.fireworklibrary.views;

public final class VideoViewHolderImpl
        implements VideoViewCallback {

    final VideoView videoView;

    VideoViewHolderImpl(VideoView videoview) {
        videoView = videoview;
    }
}
