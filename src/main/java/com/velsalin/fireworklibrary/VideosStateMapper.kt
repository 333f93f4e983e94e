package com.velsalin.fireworklibrary

import androidx.arch.core.util.Function

internal object VideosStateMapper : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        // Input must be an SdkAction, and null or any other type throws here.
        return when (input as SdkAction) {
            is IdleAction -> {
                SlideTransition
            }
            is ResetAction -> {
                FadeTransition
            }
            is VideoFeedWrapper -> {
                val videos = input as VideoFeedWrapper
                VideosState((videos.videoFeed.videos.map {
                    // A null video throws, and frameless is true only when frameStyle equals
                    // "frameless" exactly.
                    VideoMetaData((it as Video?)!!.id,
                            (it).caption,
                            it.thumbnailUrl,
                            (it).fileUrl,
                            (it).duration,
                            (it).width,
                            it.height,
                            (it).frameStyle == "frameless",
                            (it).badge,
                            (it).creator,
                            (it).variant,
                            (it).trackingUrl,
                    )
                }))
            }
        }
    }
}
