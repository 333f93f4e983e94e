package com.velsalin.fireworklibrary.views;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot: after unregistering itself, starts the visibility check one second later if the list
 * exists.
 */
public final class FeedGlobalLayoutListener
        implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final ViewTreeLayoutOwner owner;

    @Override
    public final void onGlobalLayout() {
        View view = VideoFeedFragment.getRecyclerView(owner.fragment);
        if (view != null) {
            ViewTreeObserver viewtreeobserver = view.getViewTreeObserver();
            if (viewtreeobserver != null)
                viewtreeobserver.removeOnGlobalLayoutListener(this);
        }
        if (VideoFeedFragment.getRecyclerView(owner.fragment) != null)
            VideoFeedFragment.getFragmentHandler(owner.fragment).postDelayed(VideoFeedFragment.getCheckVisibility2(owner.fragment), 1000L);
    }

    FeedGlobalLayoutListener(ViewTreeLayoutOwner viewtreelayoutowner) {
        owner = viewtreelayoutowner;
    }
}
