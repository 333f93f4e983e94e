/*
 * Scroll listener for VideoFeedView: when isLastItem accepts the last visible position it posts a
 * refresh one second later, but only while attached to a window. When scrolling stops it updates
 * autoplay if enabled, sends a scroll-end event and arms a one-second thumbnail impression
 * runnable; any other state cancels that runnable and clears the impression flag. Drags also send
 * a scrolling event.
 */
package com.velsalin.fireworklibrary.views

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoFeedScrollListener(val owner: VideoFeedView) : RecyclerView.OnScrollListener() {
    /**
     * Built from owner.recyclerView, which must already exist with a LinearLayoutManager when this
     * listener is constructed.
     */
    private val layoutManager =
            owner.recyclerView?.layoutManager as LinearLayoutManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        owner.apply {
            val currentVideoPosition = layoutManager.findLastVisibleItemPosition()
            val lastRequestIndex = lastRequestIndex

            if (isLastItem(currentVideoPosition, adapter)) {
                this.lastRequestIndex = currentVideoPosition
                if (attachedToWindow) {
                    // Posting with the view as token lets these refresh callbacks be removed
                    // together through Handler's token-based removal.
                    handler.postAtTime(VideoFeedRefreshRunnable(this@VideoFeedScrollListener), this, SystemClock.uptimeMillis() + 1000)
                }
            }

            // 0: scrolling stopped
            if (state == 0) {
                if (autoPlayOnFeed) {
                    VideoFeedView.updateAutoPlayFor(this, recyclerView)
                }
                VideoFeedView.sendScrollEvent(this, layoutManager, false)
                reportThumbnailImpressionEvent = true
                if (attachedToWindow) {
                    handler.postDelayed(thumbnailRunnable, 1000)
                }
            } else {
                // Any motion, whether dragging or settling, cancels a pending thumbnail report, so
                // impressions are counted only after the list rests for one second.
                handler.removeCallbacks(thumbnailRunnable)
                reportThumbnailImpressionEvent = false
            }

            // 1: dragged by the user
            if (state == 1) {
                VideoFeedView.sendScrollEvent(this, layoutManager, true)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        owner.apply {
            scrolled = true
            // firstTime is not cleared here, so autoplay updates on every scroll while it stays
            // true.
            if (autoPlayOnFeed && firstTime) {
                VideoFeedView.updateAutoPlayFor(this, recyclerView)
            }
        }
    }

}
