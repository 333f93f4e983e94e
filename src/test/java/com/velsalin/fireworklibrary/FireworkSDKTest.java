package com.velsalin.fireworklibrary;

import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.velsalin.fireworklibrary.example.FeedExampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.FeedPlatform;

/** The SDK that the example host's feed creates and logs in. */
@RunWith(RobolectricTestRunner.class)
public class FireworkSDKTest {
    private ActivityController<FeedExampleActivity> feed;
    private FireworkSDK sdk;

    @Before
    public void logIn() throws Exception {
        FeedTestPlatform.start();
        feed = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        // An entry can be in the map before its token has arrived, so the wait needs both; the
        // first instance in the map is the one tested.
        waitFor("the login", () -> !FireworkSDK.getSingletonMap().isEmpty()
                && FireworkSDK.getSingletonMap().values().iterator().next().isTokenReceived());
        sdk = FireworkSDK.getSingletonMap().values().iterator().next();
    }

    @After
    public void close() {
        // Each test builds its own feed activity, so each one is taken through the rest of its
        // lifecycle here.
        feed.pause().stop().destroy();
    }

    @Test
    public void takesTheAdUnitsOfThePublisher() throws Exception {
        waitFor("the ad configuration", () -> sdk.getBannerAdUnit() != null);
        assertEquals("standin-banner", sdk.getBannerAdUnit());
        assertEquals(1, sdk.getBannerAdLoop());
    }

    @Test
    public void givesUpAudioFocusInTheBackgroundAndTakesItBack() {
        AudioManager audio = (AudioManager) feed.get().getSystemService(Context.AUDIO_SERVICE);
        // Backgrounding the feed. One second of looper time lets posted work run before the check.
        // The same-object assertion shows that the request abandoned is the very request taken
        // last.
        feed.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertSame(shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest, shadowOf(audio).getLastAbandonedAudioFocusRequest());
        // Back in the foreground, a new request is made, and it asks for full focus gain.
        feed.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getFocusGain());
    }

    @Test
    public void trackEventKeepsTheSessionFieldsOverTheCallers() throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("event_type", "test:event");
        fields.put("session_id", "forged");
        fields.put("extra", "kept");
        // The caller's session_id is meant to be replaced while its other fields pass through.
        // FeedPlatform.recorded is not limited to this test, so the last matching event is the one
        // read.
        sdk.trackEvent(fields);
        waitFor("the event", () -> FeedTestPlatform.recorded("trk:test:event"));
        List<FeedPlatform.Recorded> events = FeedPlatform.recorded("trk:test:event");
        Map<?, ?> sent = new Gson().fromJson(events.get(events.size() - 1).data, Map.class);
        assertEquals(FireworkSDK.getSessionId(), sent.get("session_id"));
        assertEquals("kept", sent.get("extra"));
    }

    @Test
    public void mergeVideosPutsNewVideosAfterTheCurrentOneAndSkipsKnownOnes() {
        // Traced against the expected list, with position 1: n1 takes index 3, where d was; x is
        // already indexed, so it is skipped but still uses index 4, which leaves e; n2 lands on
        // index 5, past the end, and is appended.
        ArrayList<Video> list = new ArrayList<>(Arrays.asList(video("a"), video("b"), video("c"), video("d"), video("e")));
        sdk.indexVideos(Arrays.asList(video("x")));
        sdk.mergeVideos(list, Arrays.asList(video("n1"), video("x"), video("n2")), 1);
        List<String> ids = new ArrayList<>();
        for (Video v : list) {
            ids.add(v.getId());
        }
        // slots start two past the current position and advance for skipped videos too
        assertEquals(Arrays.asList("a", "b", "c", "n1", "e", "n2"), ids);
    }

    @Test
    public void reportsTheWatchMilestonesOnly() throws Exception {
        // 9 is not a milestone and 10 is. The absence of a watch_9 report is checked only after
        // the report for the later count has arrived.
        sdk.onVideoPlaybackCount(9);
        sdk.onVideoPlaybackCount(10);
        waitFor("the milestone", () -> FeedTestPlatform.recorded("trk:engagement:watch_10_videos_reached"));
        assertEquals(0, FeedPlatform.recorded().stream().filter(r -> r.kind.contains("watch_9")).count());
    }

    private static Video video(String id) {
        // Only encoded_id is set; the assertions above show that getId returns it.
        return new Gson().fromJson("{\"encoded_id\":\"" + id + "\"}", Video.class);
    }
}
