package com.velsalin.fireworklibrary.views;

import static com.velsalin.fireworklibrary.FeedTestPlatform.CLIPS;
import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.FeedTestPlatform;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.adapters.VideoFeedAdapter;
import com.velsalin.fireworklibrary.example.FeedExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.FeedPlatform;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoFeedViewTest {
    @Test
    public void scrollingToTheEndLoadsTheVideosNotShownYet() throws Exception {
        FeedTestPlatform.start();
        ActivityController<FeedExampleActivity> feed = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        RecyclerView list = feed.get().findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == FeedPlatform.PAGE_SIZE);

        list.smoothScrollToPosition(FeedPlatform.PAGE_SIZE - 1);
        waitFor("the rest of the videos", () -> list.getAdapter().getItemCount() == CLIPS);
        // the suggested feed excludes the videos shown: each video once, in the platform's order
        assertTrue(FeedTestPlatform.recorded("feed", null));
        String excluded = FeedPlatform.recorded("feed").get(FeedPlatform.recorded("feed").size() - 1).data;
        assertTrue(excluded, excluded.contains("exclude_ids=clip_1,clip_2,clip_3,clip_4"));
        VideoFeedAdapter adapter = (VideoFeedAdapter) list.getAdapter();
        for (int i = 0; i < CLIPS; i++) {
            assertEquals("clip_" + (i + 1), adapter.getVideo(i).getId());
        }
        feed.pause().stop().destroy();
    }
}
