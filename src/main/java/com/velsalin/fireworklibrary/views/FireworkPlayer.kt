package com.velsalin.fireworklibrary.views

import java.lang.ref.WeakReference

/**
 * Playback control of the current video: the VideoView whose video the now-playing stream named
 * last. resume() starts it when its reporting is ready (otherwise its playVideo observer starts it
 * once the checks are done), even while its page is still scrolling into view.
 */
object FireworkPlayer {
    private var current: WeakReference<VideoView>? = null

    internal fun setCurrent(view: VideoView) {
        current = WeakReference(view)
    }

    @JvmStatic
    fun resume() {
        val view = current?.get() ?: return
        if (VideoView.peekEventReportingHelper(view)?.playVideo?.value == true) {
            VideoView.resumePlayback(view)
        }
    }
}
