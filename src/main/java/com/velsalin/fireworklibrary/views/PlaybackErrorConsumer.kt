/*
 * Tracks a fullscreen playback error event only when the failing URL equals the URL of the view's
 * current video; other URLs, or no current video, send nothing.
 */
package com.velsalin.fireworklibrary.views

internal class PlaybackErrorConsumer(private val view: VideoView) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        val url = value as String
        view.mVideo?.apply {
            if (this.url != url) {
                view.exoPlayer
                return
            }

            // Video id and variant fall back to empty strings, and play_uid is always sent as
            // "unknown".
            val map = hashMapOf(
                    "event_type" to "video_player:playback_error",
                    "_video_id" to "${view.myVideoId ?: ""}",
                    "mode" to "fullscreen",
                    "play_uid" to "unknown",
                    "variant" to (this.variant ?: "")
            )
            view.fireworkSDK.trackEvent(map)
        }
    }
}
