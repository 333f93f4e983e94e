/*
 * Works out the feed view's on-screen state on every scroll of its tree. When autoplay on the feed
 * is enabled, it updates autoplay for the recycler view as visibility flips.
 */
package com.velsalin.fireworklibrary.views;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

final class VideoFeedScrollListener2
        implements android.view.ViewTreeObserver.OnScrollChangedListener {

    final VideoFeedView videoFeedView;

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        videoFeedView.getGlobalVisibleRect(rect);
        // The old value is read before the update below, so the old and new states can be
        // compared.
        boolean visibleToUser2 = VideoFeedView.getVisibleToUser(videoFeedView);

        VideoFeedView videoFeedView1 = videoFeedView;
        int i = videoFeedView1.getWidth();
        boolean visibleToUser;
        // The view is on screen when the global rect's left edge lies from 0 up to width minus
        // one. With a width of 720, left 0 counts and left 720 does not.
        if (((Rect) (rect)).left >= 0 && i > ((Rect) (rect)).left)
            visibleToUser = true;
        else
            visibleToUser = false;
        VideoFeedView.setVisibleToUser(videoFeedView1, visibleToUser);
        // Becoming visible also requires a prior scroll; becoming hidden does not.
        if (!visibleToUser2 && VideoFeedView.getVisibleToUser(videoFeedView) && VideoFeedView.getScrolled(videoFeedView) && VideoFeedView.getAutoPlayOnFeed(videoFeedView)) {
            RecyclerView recyclerview = VideoFeedView.getRecyclerView(videoFeedView);
            if (recyclerview != null)
                VideoFeedView.updateAutoPlayFor(videoFeedView, recyclerview);
        }
        if (visibleToUser2 && !VideoFeedView.getVisibleToUser(videoFeedView) && VideoFeedView.getAutoPlayOnFeed(videoFeedView)) {
            RecyclerView recyclerview1 = VideoFeedView.getRecyclerView(videoFeedView);
            if (recyclerview1 != null)
                VideoFeedView.updateAutoPlayFor(videoFeedView, recyclerview1);
        }
    }

    VideoFeedScrollListener2(VideoFeedView videofeedview) {
        videoFeedView = videofeedview;
    }
}
