/*
 * Scroll listener for VideoFeedFragment that schedules a feed refresh one second later when
 * shouldRequestMore accepts the last visible position, and tracks a publisher-context event on
 * each state change. When scrolling stops it collects thumbnails, updates autoplay if enabled and
 * reports scroll-end videos; a user drag reports scrolling videos. onScrolled marks the fragment
 * scrolled and, on the first scroll with autoplay on, updates autoplay and clears firstTime.
 */
package com.velsalin.fireworklibrary.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoFeedFragmentScrollListener(private val rv: RecyclerView, @JvmField val fragment: VideoFeedFragment) : RecyclerView.OnScrollListener() {
    /**
     * The cast requires rv to already have a LinearLayoutManager when the listener is built, or
     * construction fails.
     */
    private val layoutManager =
            rv.layoutManager as LinearLayoutManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        fragment.apply {
            val currentVideoPosition = layoutManager.findLastVisibleItemPosition()
            val lastRequestIndex = lastRequestIndex

            if (shouldRequestMore(currentVideoPosition, adapter)) {
                // The triggering position is stored as lastRequestIndex before FeedRefreshRunnable
                // runs 1000 ms later.
                this.lastRequestIndex = currentVideoPosition
                handler.postDelayed(FeedRefreshRunnable(this@VideoFeedFragmentScrollListener), 1000)
            }

            val map = hashMapOf("context" to "publisher")
            // 0: scrolling stopped
            if (state == 0) {
                collectThumbnailsFor(recyclerView)
                if (autoPlayOnFeed) {
                    updateAutoPlayFor(recyclerView)
                }
                map["event_type"] = "feed:scroll_end_videos"
                reportScrolledVideos(layoutManager, false)
            }

            // 1: dragged by the user
            if (state == 1) {
                map["event_type"] = "feed:scroll_videos"
                reportScrolledVideos(layoutManager, true)
            }

            // For other states such as settling (2), the map still goes out, carrying only the
            // context key and no event_type.
            fireworkSDK.trackEvent(map)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.apply {
            markScrolled()
            if (autoPlayOnFeed && firstTime) {
                updateAutoPlayFor(recyclerView)
                clearFirstTime()
            }
        }
    }

}
