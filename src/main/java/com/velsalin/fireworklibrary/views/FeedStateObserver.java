package com.velsalin.fireworklibrary.views;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.IdleResult;
import com.velsalin.fireworklibrary.ResetResult;
import com.velsalin.fireworklibrary.SdkActionResult;
import com.velsalin.fireworklibrary.VideoList;

import java.util.Collection;

/**
 * Observes feed state changes, toggles the progress bar and passes new videos to the feed adapter.
 */
final class FeedStateObserver implements Observer {
    @Override
    public final void onChanged(Object t) {
        // Feed states arrive as SdkActionResult and null is ignored. IdleResult shows the progress
        // bar, while ResetResult and VideoList hide it (8 is View.GONE).
        SdkActionResult state = (SdkActionResult) t;
        if (state != null) {
            if (state instanceof IdleResult) {
                // The progress bar may be absent, so each branch checks it for null.
                View pb = VideoFeedView.getProgressBar(this.this$0);
                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }
            } else if (state instanceof ResetResult) {
                View pb = VideoFeedView.getProgressBar(this.this$0);
                if (pb != null) {
                    pb.setVisibility(8);
                }
            } else if (state instanceof VideoList) {
                View pb = VideoFeedView.getProgressBar(this.this$0);
                if (pb != null) {
                    pb.setVisibility(8);
                }
                // In refresh mode, a non-empty list replaces the adapter's videos and redraws
                // everything, while an empty list keeps the old ones. The refresh flag is cleared
                // either way, so the next VideoList is appended.
                if (VideoFeedView.getRefreshFeed(this.this$0)) {
                    VideoList videoList = ((VideoList) state);
                    if (!((Collection) videoList.getVideos()).isEmpty()){
                        this.this$0.getAdapter().setVideos(videoList.getVideos());
                        this.this$0.getAdapter().notifyDataSetChanged();
                    }
                    VideoFeedView.clearRefreshFeed(this.this$0);
                } else {
                    // Otherwise the page is appended, and the SDK receives the adapter's whole
                    // list, not only the new page.
                    this.this$0.getAdapter().appendVideos(((VideoList) state).getVideos());
                    VideoFeedView.getFireworkSDK(this.this$0).updateVideos(this.this$0.getAdapter().getVideos());
                }
                if (VideoFeedView.getCurrentPos(this.this$0) != Integer.MIN_VALUE) {//scroll once to the stored position, then reset it
                    RecyclerView recyclerView = VideoFeedView.getRecyclerView(this.this$0);
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        if (manager != null) {
                            manager.scrollToPosition(VideoFeedView.getCurrentPos(this.this$0));
                        }
                    }
                    // The reset happens even when the recycler view or layout manager is missing,
                    // so the stored position is dropped rather than retried.
                    VideoFeedView.resetCurrentPos(this.this$0);
                }
            }
        }
    }

    FeedStateObserver(VideoFeedView feedObserver) {
        super();
        this.this$0 = feedObserver;
    }

    final VideoFeedView this$0;
}
