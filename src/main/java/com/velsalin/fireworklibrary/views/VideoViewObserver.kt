/*
 * When the observed value becomes true and this view's video is the one now playing, re-checks the
 * view's visibility; false or null does nothing.
 */
package com.velsalin.fireworklibrary.views

internal class VideoViewObserver(private val view: VideoView) : androidx.lifecycle.Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value == true) {
            if (view.myVideoId == view.nowPlayingId) {
                VideoView.checkVisibility(view)
            }
        }
    }
}
