/*
 * Deferred task that passes the fragment's recycler view to collectThumbnailsFor. When the
 * fragment has no recycler view, the run does nothing.
 */
package com.velsalin.fireworklibrary.views;

import androidx.recyclerview.widget.RecyclerView;

final class FeedLayoutRunnable
        implements Runnable {

    final VideoFeedFragment fragment;

    @Override
    public final void run() {
        RecyclerView recyclerview = VideoFeedFragment.getRecyclerView(fragment);
        if (recyclerview != null)
            VideoFeedFragment.collectThumbnailsFor(recyclerview, fragment);
    }

    FeedLayoutRunnable(VideoFeedFragment videofeedfragment) {
        fragment = videofeedfragment;
    }
}
