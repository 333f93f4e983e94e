/*
 * Reacts to a loading flag from LiveData. On true it sets the fragment's fetch flag, hands any
 * saved video list back to the SDK through updateVideos, and then calls observeFeed.
 */
package com.velsalin.fireworklibrary.views;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

final class FeedLoadingObserver
        implements Observer {

    final VideoFeedFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // Null and false values leave everything unchanged.
        if (obj != null) {
            boolean flag = ((Boolean) obj).booleanValue();
            if (flag) {
                VideoFeedFragment.setFetchFeed(fragment, flag);
                obj = VideoFeedFragment.getSavedFeed(fragment);
                // The saved list is handed over before observeFeed is called.
                if (obj != null)
                    VideoFeedFragment.getFireworkSDK(fragment).updateVideos(((ArrayList) (obj)));
                VideoFeedFragment.observeFeed(fragment);
            }
        }
    }

    FeedLoadingObserver(VideoFeedFragment videofeedfragment) {
        fragment = videofeedfragment;
    }
}
