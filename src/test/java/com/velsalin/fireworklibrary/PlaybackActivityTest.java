/*
 * Drives the player the way a user reaches it. The feed activity is built, its second row is
 * tapped, and the intent this starts is used to build PlaybackActivity while the feed stays
 * backgrounded. Setup waits until the platform has recorded a view of clip_2 and clip_2's page has
 * its call-to-action view, so each test starts with that page showing. page() finds views in that
 * page among the player fragment's children. The tests cover the opening position, swiping,
 * sharing, the call to action's timing and click, back, VAST pixels with play segments, and
 * advancing at the clip's end.
 */
package com.velsalin.fireworklibrary;

import static com.velsalin.fireworklibrary.FeedTestPlatform.recorded;
import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.example.FeedExampleActivity;
import com.velsalin.fireworklibrary.views.FireworkViewPager;
import com.velsalin.fireworklibrary.views.VideoViewFragment;
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The player, opened by a tap on the second video of the example host's feed. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
    private ActivityController<FeedExampleActivity> feed;
    private ActivityController<PlaybackActivity> player;
    private FireworkViewPager pager;
    private Intent opened;

    @Before
    public void openThePlayerOnTheSecondVideo() throws Exception {
        FeedTestPlatform.start();
        feed = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        RecyclerView list = feed.get().findViewById(R.id.recycler_view);
        // The feed loads asynchronously; the second row's holder exists only once the adapter has
        // data and the list has laid it out.
        waitFor("the feed", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click only records the intent under Robolectric, so the intent is taken here and the
        // player activity is built from it by hand.
        opened = shadowOf(feed.get()).getNextStartedActivity();
        // The feed is stopped as it would be under the player; close() destroys it.
        feed.pause().stop();
        ShadowChoreographer.setPaused(true); // the player's frames come as the clock goes on: animations take their time
        player = Robolectric.buildActivity(PlaybackActivity.class, opened).setup();
        pager = player.get().findViewById(R.id.view_pager);
        waitFor("the player on the tapped video", () -> recorded("views", "clip_2") && page(R.id.cta) != null);
    }

    @After
    public void close() {
        // backClosesThePlayerAndKeepsItsPosition destroys the player itself, so it is skipped here
        // in that case.
        if (!player.get().isDestroyed()) {
            player.pause().stop().destroy();
        }
        feed.destroy();
    }

    /** A view of the second video's page. */
    private <T extends View> T page(int id) {
        Fragment player = this.player.get().getSupportFragmentManager().findFragmentById(R.id.player_fragment);
        // Pages are matched by video id rather than position, and pages whose view is not created
        // yet are skipped. Null when no page matches, which the setup's wait relies on.
        for (Fragment page : player.getChildFragmentManager().getFragments()) {
            if (page instanceof VideoViewFragment && page.getView() != null
                    && "clip_2".equals(VideoViewFragment.getMVideo((VideoViewFragment) page).getId())) {
                return page.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void opensOnTheTappedVideo() {
        // "poisition" carries the tapped adapter position, and the pager opens on the same index.
        assertEquals(1, opened.getIntExtra("poisition", -1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(recorded("picked_videos", "clip_2"));
        assertTrue(recorded("trk:feed:click_video", "clip_2"));
    }

    @Test
    public void swipeMovesToTheNextVideo() throws Exception {
        // Index 2 is clip_3. The next_video event is reported against the video that was left,
        // clip_2.
        pager.setCurrentItem(2);
        waitFor("the next video's view and the swipe event",
                () -> recorded("views", "clip_3") && recorded("trk:video_player:next_video", "clip_2"));
    }

    @Test
    public void shareSendsTheVideosLink() throws Exception {
        // Sharing starts a chooser; the actual send intent is wrapped inside it as EXTRA_INTENT.
        page(R.id.share).performClick();
        Intent chooser = shadowOf(player.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FeedTestPlatform.url() + "v/clip_2", send.getStringExtra(Intent.EXTRA_TEXT));
        waitFor("the share event", () -> recorded("trk:engagement:click_share_video", "clip_2"));
    }

    @Test
    public void callToActionShowsItsTypeAndOpensItsPage() throws Exception {
        // labelled as the video plays, below the screen; it rises onto it after 3.5 s and takes its colour after 7 s
        TextView cta = page(R.id.cta);
        // With the choreographer paused, time moves only as waitFor idles the looper, so uptime
        // differences measure looper time. An empty global visible rect means the label is off the
        // screen. Steps of 100 ms give these waits the 180 s limit.
        waitFor("the label", () -> cta.getText().length() > 0);
        long start = SystemClock.uptimeMillis();
        assertEquals("View", cta.getText().toString());
        assertFalse(cta.getGlobalVisibleRect(new Rect()));
        waitFor("the call to action on the screen", 100, () -> cta.getGlobalVisibleRect(new Rect()));
        assertTrue(SystemClock.uptimeMillis() - start >= 3500);
        assertEquals(0, page(R.id.colorful).getAlpha(), 0);
        waitFor("its colour", 100, () -> page(R.id.colorful).getAlpha() == 1);
        assertTrue(SystemClock.uptimeMillis() - start >= 7000);
        // The page is still current after the 7 s, so the click below belongs to clip_2.
        assertEquals(1, pager.getCurrentItem());
        cta.performClick();
        Intent web = shadowOf(player.get()).getNextStartedActivity();
        // The web page gets the video's link as action_url, the same link that sharing sends.
        assertEquals(FireworkWebClientActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(FeedTestPlatform.url() + "v/clip_2", web.getStringExtra("action_url"));
        waitFor("the impression and the click", () -> recorded("cta_impressions")
                && recorded("action_clicks", "clip_2") && recorded("trk:engagement:click_cta", "clip_2"));
    }

    @Test
    public void backClosesThePlayerAndKeepsItsPosition() throws Exception {
        // Back finishes the player and stores the pager position, 1, in the default shared
        // preferences under the feed id; 0 is read if the intent has no feed_id.
        page(R.id.back).performClick();
        assertTrue(player.get().isFinishing());
        int feedId = opened.getIntExtra("feed_id", 0);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(player.get()).getInt(String.valueOf(feedId), -1));
        waitFor("the dismiss event", () -> recorded("trk:video_player:dismiss", "clip_2"));
        // on a device a finishing activity's stop and destroy come together; what they posted runs after
        player.pause().stop().destroy();
        // Runs the work that stop and destroy posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Steps of 100 ms give this wait the 180 s limit, because reaching the first quartile takes
     * seconds of playback.
     */
    @Test
    public void reportsPlaySegmentsAndTheVastPixels() throws Exception {
        // the platform's VAST for the video: impression and start at 1 s, the progress mark at 3 s, then the
        // first quartile at 5 s of the 20 s video; segments go to the pixel host every 2 s
        waitFor("the pixels and segments", 100, () -> recorded("pixels", "clip_2") && recorded("pixel:impression", "clip_2")
                && recorded("pixel:start", "clip_2") && recorded("pixel:progress", "clip_2")
                && recorded("pixel:firstQuartile", "clip_2") && recorded("play_segments", "clip_2"));
    }

    /**
     * The page's player view has to exist before the wait; when clip_2 ends, the pager moves to
     * index 2.
     */
    @Test
    public void advancesToTheNextVideoAtTheEnd() throws Exception {
        assertNotNull(page(R.id.player_view));
        waitFor("the end of the 20 s video", 100, () -> pager.getCurrentItem() == 2);
    }
}
