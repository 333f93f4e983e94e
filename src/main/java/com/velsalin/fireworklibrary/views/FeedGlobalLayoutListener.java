/*
 * One-shot layout hook for the feed fragment. After the first global layout it unregisters itself
 * from the recycler view's tree observer. If the recycler view still exists, it then schedules the
 * fragment's visibility check one second later.
 */
package com.velsalin.fireworklibrary.views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FeedGlobalLayoutListener
        implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final VideoFeedFragment owner;

    @Override
    public final void onGlobalLayout() {
        View view = VideoFeedFragment.getRecyclerView(owner);
        // Removing itself here stops later layouts from queueing more checks.
        if (view != null) {
            ViewTreeObserver viewtreeobserver = view.getViewTreeObserver();
            if (viewtreeobserver != null)
                viewtreeobserver.removeOnGlobalLayoutListener(this);
        }
        if (VideoFeedFragment.getRecyclerView(owner) != null)
            VideoFeedFragment.getFragmentHandler(owner).postDelayed(VideoFeedFragment.getCheckVisibility2(owner), 1000L);
    }

    FeedGlobalLayoutListener(VideoFeedFragment viewtreelayoutowner) {
        owner = viewtreelayoutowner;
    }
}
