/*
 * Runs the same center-on-screen check for the feed view. When the recycler view's center fits
 * within the decor height and videos are loaded, a feed impression is reported; otherwise the
 * check retries after 500 ms.
 */
package com.velsalin.fireworklibrary.views;

import android.app.Activity;
import android.view.View;
import android.view.Window;

final class FeedVisibilityRunnable
        implements Runnable {

    final VideoFeedView owner;

    @Override
    public final void run() {
        int ai[] = new int[2];
        // With no recycler view, the run ends without rescheduling.
        View view = VideoFeedView.getRecyclerView(owner);
        if (view != null) {
            view.getLocationOnScreen(ai);
            int i = ai[1];
            int j = i + view.getHeight() / 2;
            // Integer.MAX_VALUE stays when the activity, window or decor view is missing, so only
            // the item count gates reporting.
            int k = 2147483647;
            Activity activity = VideoFeedView.getActivity(owner);
            if(activity != null && activity.getWindow() != null) {
                Window window = activity.getWindow();
                if(window.getDecorView() != null)
                    k = window.getDecorView().getHeight();
            }
            if (j <= k && owner.getAdapter().getVideos().size() > 0) {
                VideoFeedView.reportFeedImpression(owner);
                return;
            }
            // Keep polling only while the view is still attached.
            if (VideoFeedView.getAttachedToWindow(owner))
                owner.getHandler().postDelayed(VideoFeedView.getCheckVisibility3(owner), 500L);
        }
    }

    FeedVisibilityRunnable(VideoFeedView videofeedviewowner) {
        owner = videofeedviewowner;
    }
}
