/*
 * Polls until the feed fragment's list is worth reporting. Once the recycler view's vertical
 * center lies within the decor view's height and the adapter has videos, it records a feed view;
 * otherwise it reposts itself one second later.
 */
package com.velsalin.fireworklibrary.views;

import android.app.Activity;
import android.view.View;
import android.view.Window;

final class FeedVisibilityCheckRunnable
        implements Runnable {

    final VideoFeedFragment owner;

    @Override
    public final void run() {
        int ai[] = new int[2];
        View view = VideoFeedFragment.getRecyclerView(owner);
        if (view != null) {
            view.getLocationOnScreen(ai);
            int i = ai[1];
            // Example: a top at y 1200 and a height of 800 give a center of 1600, which passes
            // against a decor height of 1920.
            int j = i + view.getHeight() / 2;
            // Integer.MAX_VALUE is kept when there is no activity, window or decor view, leaving
            // only the video count to decide.
            int k = 2147483647;
            Activity activity = owner.getActivity();
            if(activity != null && activity.getWindow() != null) {
                Window window = activity.getWindow();
                if(window.getDecorView() != null)
                    k = window.getDecorView().getHeight();
            }
            // Report once the list's center is on screen and items are loaded, else check again later.
            if (j <= k && owner.getAdapter().getVideos().size() > 0) {
                VideoFeedFragment.trackFeedView(owner);
            } else {
                VideoFeedFragment.getFragmentHandler(owner).postDelayed(VideoFeedFragment.getCheckVisibility2(owner), 1000L);
            }
        }
    }

    FeedVisibilityCheckRunnable(VideoFeedFragment feedvisibilityowner) {
        owner = feedvisibilityowner;
    }
}
