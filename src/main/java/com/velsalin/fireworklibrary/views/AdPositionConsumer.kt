/*
 * Watches playback positions and, near the end of a looped span of a non-ad video, posts a restart
 * after 2500 ms and stops listening.
 */
package com.velsalin.fireworklibrary.views

internal class AdPositionConsumer(@JvmField val updateRunnable: VideoViewUpdateRunnable) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        val position = value as Long
        updateRunnable.fragment.apply {
            val duration = videoDuration

            // With videoDuration 10000 and a banner loop of 3, this fires once position reaches
            // 29000; without an SDK the loop count is 1.
            if (position >= (duration * (fireworkSDK?.getBannerAdLoop() ?: 1)) - 1000 && mVideo?.type != "ad") {
                handler.postDelayed(PlaybackRestartRunnable(this@AdPositionConsumer), 2500L)
                playbackDisposable?.dispose()
                playbackDisposable = null
            }

        }
    }
}
