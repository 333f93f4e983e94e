/*
 * Records the id of the video now playing on the view. For this view's own video it makes the view
 * FireworkPlayer's current one, sets up reporting if missing and checks visibility when playVideo
 * is true. Otherwise it notifies the listener of release and, if playing, pauses and marks the
 * view off screen.
 */
package com.velsalin.fireworklibrary.views

internal class VideoIdConsumer(private val view: VideoView) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        val id = value as String
        view.nowPlayingId = id
        view.mVideo?.apply {
            if (this.id == view.nowPlayingId) {
                FireworkPlayer.setCurrent(view)
                // Reporting is set up only once; later matching ids reuse the existing helper.
                if (VideoView.peekEventReportingHelper(view) == null) {
                    VideoView.setupReporting(view, this)
                }
                if (VideoView.peekEventReportingHelper(view)?.playVideo?.value == true) {
                    VideoView.checkVisibility(view)
                }
                return
            }
            view.listener?.onRelease()
            if (view.bPlay) {
                VideoView.pausePlayback(view)
                VideoView.markOffScreen(view)
            }

        }
    }
}
