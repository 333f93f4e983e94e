/*
 * Runs once after the feed's first layout: it removes itself from the recycler view's tree
 * observer, so later layouts do not trigger it, and then posts the feed's visibility check on the
 * host's handler.
 */
package com.velsalin.fireworklibrary.views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class VideoFeedGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        View rv = VideoFeedView.getRecyclerView(this.host);
        if (rv != null) {
            ViewTreeObserver vto = rv.getViewTreeObserver();
            if (vto != null) {
                vto.removeOnGlobalLayoutListener(this);
            }
        }

        // Nothing is posted when the recycler view is missing.
        if (VideoFeedView.getRecyclerView(this.host) != null) {
            // check visibility of the feed items one second after the first layout
            this.host.getHandler().postDelayed(VideoFeedView.getCheckVisibilityRunnable(this.host), 1000L);
        }

    }

    VideoFeedGlobalLayoutListener(VideoFeedView  host) {
        this.host = host;
    }

    final VideoFeedView host;
}
