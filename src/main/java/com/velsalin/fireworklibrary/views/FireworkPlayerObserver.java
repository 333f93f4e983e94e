package com.velsalin.fireworklibrary.views;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.velsalin.fireworklibrary.IdleResult;
import com.velsalin.fireworklibrary.ResetResult;
import com.velsalin.fireworklibrary.SdkActionResult;
import com.velsalin.fireworklibrary.VideoList;

import java.util.Collection;

/**
* Merges new videos into the player's adapter, or on first load fills it and selects the current page.
*/
final class FireworkPlayerObserver implements Observer {
    @Override
    public final void onChanged(Object t) {
        // Only VideoList changes anything; IdleResult, ResetResult and null are accepted and
        // ignored.
        SdkActionResult state = (SdkActionResult) t;
        if (state != null) {
            if (state instanceof IdleResult) {
            } else if (state instanceof ResetResult) {
            } else if (state instanceof VideoList) {
                // When the adapter already holds videos, the SDK merges the new page into the
                // adapter's own list around the current video, and then the adapter redraws.
                if (this.fragment.getAdapter().getVideoList().size() > 0) {
                    this.fragment.getFireworkSDK().mergeVideos(this.fragment.getAdapter().getVideoList(), ((VideoList) state).getVideos(), this.fragment.getAdapter().getCurrentVideo());
                    this.fragment.getAdapter().notifyDataSetChanged();
                } else {
                    VideoList videoList = (VideoList) state;
                    Collection videos = (Collection) videoList.getVideos();
                    // A first load needs a non-empty page and no current video (-1); otherwise
                    // nothing is added.
                    if (!videos.isEmpty() && this.fragment.getAdapter().getCurrentVideo() == -1) {
                        this.fragment.getFireworkSDK().indexVideos(videoList.getVideos());
                        this.fragment.getAdapter().addVideos(videoList.getVideos());
                        // After the redraw, page selection is posted twice, at 16 ms and at 48 ms.
                        // Each post moves the pager to the fragment's current position and runs
                        // selection handling.
                        this.fragment.getAdapter().notifyDataSetChanged();
                        (new Handler()).postDelayed(new PagerSelectRunnable(this), 16L);
                        (new Handler()).postDelayed(new DelayedPagerSelectRunnable(this), 3L * 16L);
                    }
                }

                // Runs for every VideoList, including a skipped first load, and gives the SDK the
                // adapter's full list.
                this.fragment.getFireworkSDK().updateVideos(this.fragment.getAdapter().getVideoList());
            }
        }

    }

    FireworkPlayerObserver(FireworkPlayerFragment  fireworkPlayerFragment) {
        super();
        this.fragment = fireworkPlayerFragment;
    }

    final FireworkPlayerFragment fragment;
}
