/*
 * Works out whether the watched view is on screen each time its tree scrolls, and stores that on
 * the fragment. When visibility flips, it updates autoplay on the recycler view.
 */
package com.velsalin.fireworklibrary.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class FeedScrollListener implements android.view.ViewTreeObserver.OnScrollChangedListener {
    final View view;
    final VideoFeedFragment videoFeedFragment;

    @Override
    public final void onScrollChanged()
    {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The old value is read before it is overwritten, so a change can be detected.
        boolean visibleToUser2 = VideoFeedFragment.getVisibleToUser(videoFeedFragment);

        VideoFeedFragment videoFeedFragment1 = videoFeedFragment;
        int i = view.getWidth();
        boolean visibleToUser;
        // The view counts as visible when the global rect's left edge lies inside the view's
        // width. With a width of 1080, left 0 is visible, while left 1080 or a negative left is
        // not.
        if (((Rect) (rect)).left >= 0 && i > ((Rect) (rect)).left)
            visibleToUser = true;
        else
            visibleToUser = false;
        VideoFeedFragment.setVisibleToUser(videoFeedFragment1, visibleToUser);

        // Becoming visible updates autoplay only after the fragment has scrolled; becoming hidden
        // updates it without that condition.
        if (!visibleToUser2 && VideoFeedFragment.getVisibleToUser(videoFeedFragment) && VideoFeedFragment.getScrolled(videoFeedFragment)) {
            RecyclerView recyclerView =VideoFeedFragment.getRecyclerView(videoFeedFragment);

            if (recyclerView != null)
                VideoFeedFragment.updateAutoPlayFor(recyclerView, videoFeedFragment);
        }

        if (visibleToUser2 && !VideoFeedFragment.getVisibleToUser(videoFeedFragment)) {
            RecyclerView recyclerview1 = VideoFeedFragment.getRecyclerView(videoFeedFragment);
            if (recyclerview1 != null)
                VideoFeedFragment.updateAutoPlayFor(recyclerview1, videoFeedFragment);
        }
    }

    FeedScrollListener(View view, VideoFeedFragment videofeedfragment) {
        this.view = view;
        videoFeedFragment = videofeedfragment;
    }
}
