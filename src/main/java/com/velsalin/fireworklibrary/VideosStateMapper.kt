/*
 * Turns an SdkAction into a state object. Idle and reset actions map to fixed singleton instances.
 * Any other action is treated as a video feed, and each of its videos is copied into a
 * VideoMetaData inside a VideosState.
 */
package com.velsalin.fireworklibrary

import androidx.arch.core.util.Function

internal object VideosStateMapper : Function<SdkAction, Any?> {
    override fun apply(input: SdkAction): Any? {
        return when (input as SdkAction) {
            is IdleAction -> {
                TextSizePreviewListener.INSTANCE
            }
            is ResetAction -> {
                FadeTransition.INSTANCE
            }
            else -> {
                // Every action other than the two above must be a VideoFeedWrapper with a non-null
                // feed, or the cast or the !! throws.
                val videos = input as VideoFeedWrapper
                VideosState((videos.getVideoFeed()!!.videos.map {
                    // Fields are passed by position, so the order must match VideoMetaData's
                    // constructor. frameStyle becomes true only for exactly "frameless"; any other
                    // value, including null, gives false.
                    VideoMetaData((it as Video?)!!.id,
                            (it).caption,
                            (it).creator,
                            (it).shareUrl,
                            (it).likesCount,
                            (it).viewsCount,
                            it.thumbnailUrl,
                            (it).frameStyle == "frameless",
                            (it).actionType,
                            (it).badge,
                            (it).variant,
                            (it).trackingUrl,
                    )
                }))
            }
        }
    }
}
