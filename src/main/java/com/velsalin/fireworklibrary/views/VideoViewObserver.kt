package com.velsalin.fireworklibrary.views

internal class VideoViewObserver(private val view: VideoView) : androidx.lifecycle.d0_2<Boolean> {
    override fun d(value: Boolean?) {
        if (value == true) {
            // Visibility is rechecked only when this view's video is the one playing.
            if (view.myVideoId == view.nowPlayingId) {
                view.checkVisibility()
            }
        }
    }
}
