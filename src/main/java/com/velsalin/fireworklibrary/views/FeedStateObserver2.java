/*
 * Applies SDK action results to the feed fragment. An idle result shows the progress bar and a
 * reset result hides it. A video list hides it, updates the adapter, and may restore a saved
 * scroll position. Null and other result types are ignored.
 */
package com.velsalin.fireworklibrary.views;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.IdleResult;
import com.velsalin.fireworklibrary.ResetResult;
import com.velsalin.fireworklibrary.SdkActionResult;
import com.velsalin.fireworklibrary.VideoList;

import java.util.Collection;

final class FeedStateObserver2
        implements Observer {

    final VideoFeedFragment owner;

    @Override
    public final void onChanged(Object obj) {
        SdkActionResult sdkactionresult = (SdkActionResult) obj;
        if (sdkactionresult == null)
            return;
        if (sdkactionresult instanceof IdleResult) {
            View view = VideoFeedFragment.getProgressBar(owner);
            // Visibility 0 is View.VISIBLE, so the spinner appears while the SDK is idle.
            if (view != null)
                view.setVisibility(0);
            return;
        }
        if (sdkactionresult instanceof ResetResult) {
            View view1 = VideoFeedFragment.getProgressBar(owner);
            // Visibility 8 is View.GONE.
            if (view1 != null)
                view1.setVisibility(8);
            return;
        }
        if (sdkactionresult instanceof VideoList) {
            View view2 = VideoFeedFragment.getProgressBar(owner);
            if (view2 != null)
                view2.setVisibility(8);
            // On refresh, a non-empty list replaces the adapter's and an empty one keeps it; the
            // flag clears either way. Otherwise videos are appended.
            if (VideoFeedFragment.getRefreshFeed(owner)) {
                if (!((Collection) ((VideoList) sdkactionresult).getVideos()).isEmpty()) {
                    owner.getAdapter().setVideos(((VideoList) sdkactionresult).getVideos());
                    owner.getAdapter().notifyDataSetChanged();
                }
                VideoFeedFragment.clearRefreshFeed(owner);
            } else {
                // Outside a refresh, the new videos are appended to what the adapter already
                // holds.
                owner.getAdapter().appendVideos(((VideoList) sdkactionresult).getVideos());
            }
            // A stored position other than Integer.MIN_VALUE is scrolled to after the list update
            // and then cleared through resetCurrentPos. The clear happens even when the recycler
            // view or its layout manager is missing.
            if (VideoFeedFragment.getCurrentPos(owner) != 0x80000000) {
                RecyclerView recyclerview = VideoFeedFragment.getRecyclerView(owner);
                if (recyclerview != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
                    if (layoutManager != null)
                        layoutManager.scrollToPosition(VideoFeedFragment.getCurrentPos(owner));
                }
                VideoFeedFragment.resetCurrentPos(owner);
                return;
            }
        }
    }

    FeedStateObserver2(VideoFeedFragment feedobserverowner) {
        owner = feedobserverowner;
    }
}
