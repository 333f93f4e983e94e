package com.velsalin.fireworklibrary.example;

import static com.velsalin.fireworklibrary.FeedTestPlatform.recorded;
import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.FeedTestPlatform;
import com.velsalin.fireworklibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import standin.FeedPlatform;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedExampleActivityTest {
    @Before
    public void setUp() throws Exception {
        FeedTestPlatform.start();
    }

    @Test
    public void showsTheFeedOfThePlatformsVideos() throws Exception {
        ActivityController<FeedExampleActivity> controller = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Only the first page is loaded, so the count is PAGE_SIZE rather than the number of clips
        // served.
        assertEquals(FeedPlatform.PAGE_SIZE, list.getAdapter().getItemCount());
        assertTrue(recorded("feed"));
        // the session the library logged in with: one for the process (the library keeps it)
        assertFalse(FeedPlatform.recorded("session").isEmpty());
        waitFor("the events", () -> recorded("trk:feed:create_feed_impression") && recorded("thumbnail_impressions"));
        // The activity goes through the rest of its lifecycle before the next test.
        controller.pause().stop().destroy();
    }
}
