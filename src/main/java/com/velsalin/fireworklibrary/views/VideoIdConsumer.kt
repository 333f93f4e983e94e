package com.velsalin.fireworklibrary.views

internal class VideoIdConsumer(private val view: VideoView) : cc.c_2<Any?> {
    override fun accept(value: Any?) {
        val id = value as String
        view.nowPlayingId = id
        view.mVideo?.apply {
            // When this view's video plays, reporting is set up once and visibility is rechecked
            // if play is requested.
            if (this.id == view.nowPlayingId) {
                if (view.peekEventReportingHelper() == null) {
                    view.setupReporting(this)
                }
                if (view.peekEventReportingHelper()?.playVideo?.value == true) {
                    view.checkVisibility()
                }
                return
            }
            // Another id playing releases this view, and pauses it when bPlay is set.
            view.listener?.onRelease()
            if (view.bPlay) {
                view.pausePlayback()
                view.markOffScreen()
            }

        }
    }
}
