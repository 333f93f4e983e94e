package com.velsalin.fireworklibrary.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoFeedScrollListener(private val owner: ScrollListenerOwner) : androidx.recyclerview.widget.f1_2() {
    /**
     * The feed must use a LinearLayoutManager, or construction throws.
     */
    private val layoutManager =
            owner.feedView.recyclerView?.a0() as LinearLayoutManager

    override fun a(state: Int, recyclerView: RecyclerView) {
        owner.feedView.apply {
            val currentVideoPosition = layoutManager.e1()
            val lastRequestIndex = lastRequestIndex

            // At the last item, record the position and ask for more after one second, but only
            // while attached.
            if (isLastItem(currentVideoPosition, adapter5)) {
                this.lastRequestIndex = currentVideoPosition
                if (attachedToWindow) {
                    handler.postDelayed(VideoFeedRefreshRunnable(this@VideoFeedScrollListener), 1000)
                }
            }

            // 0: scrolling stopped
            if (state == 0) {
                // 0 means scrolling stopped.
                if (autoPlayOnFeed) {
                    updateAutoPlayFor(recyclerView)
                }
                sendScrollEvent(layoutManager, false)
                // Impressions are reported only while stopped, one second after the stop.
                reportThumbnailImpressionEvent = true
                if (attachedToWindow) {
                    handler.postDelayed(thumbnailRunnable, 1000)
                }
            } else {
                handler.removeCallbacksAndMessages(thumbnailRunnable)
                reportThumbnailImpressionEvent = false
            }

            // 1: dragged by the user
            if (state == 1) {
                // A drag reports with true, a stop with false.
                sendScrollEvent(layoutManager, true)
            }
        }
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        owner.feedView.apply {
            // Every scroll marks the feed as scrolled. Autoplay runs here only while firstTime
            // holds.
            markScrolled()
            if (autoPlayOnFeed && firstTime) {
                updateAutoPlayFor(recyclerView)
            }
        }
    }

}
