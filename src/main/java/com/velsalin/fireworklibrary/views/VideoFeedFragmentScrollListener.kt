package com.velsalin.fireworklibrary.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoFeedFragmentScrollListener(private val rv: RecyclerView, private val fragment: VideoFeedFragment) : androidx.recyclerview.widget.f1_2() {
    /**
     * The list must use a LinearLayoutManager, or construction throws.
     */
    private val layoutManager =
            rv.a0() as LinearLayoutManager

    override fun a(state: Int, recyclerView: RecyclerView) {
        fragment.apply {
            val currentVideoPosition = layoutManager.e1()
            val lastRequestIndex = lastRequestIndex

            // Record the position and request more after one second when shouldRequestMore holds.
            if (shouldRequestMore(currentVideoPosition, adapter4)) {
                this.lastRequestIndex = currentVideoPosition
                fragmentHandler.postDelayed(FeedRefreshRunnable(this@VideoFeedFragmentScrollListener), 1000)
            }

            // This is tracked for every state. States other than 0 and 1 send the map without
            // event_type.
            val map = hashMapOf("context" to "publisher")
            // 0: scrolling stopped
            if (state == 0) {
                // On stop, thumbnails are collected before autoplay and the scroll-end report.
                collectThumbnailsFor(recyclerView, fragment)
                if (autoPlayOnFeed) {
                    updateAutoPlayFor(recyclerView, fragment)
                }
                map["event_type"] = "feed:scroll_end_videos"
                reportScrolledVideos(fragment, layoutManager, false)
            }

            // 1: dragged by the user
            if (state == 1) {
                map["event_type"] = "feed:scroll_videos"
                reportScrolledVideos(fragment, layoutManager, true)
            }

            fireworkSDK.trackEvent(map)
        }
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.apply {
            refreshFeedState(this)
            // Autoplay from scrolling runs only once, because clearFirstTime ends it.
            if (autoPlayOnFeed && isFirstTime()) {
                updateAutoPlayFor(recyclerView, fragment)
                clearFirstTime()
            }
        }
    }

}
