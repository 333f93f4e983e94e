package com.velsalin.fireworklibrary.views;

import static com.velsalin.fireworklibrary.FeedTestPlatform.waitFor;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.velsalin.fireworklibrary.FeedTestPlatform;
import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.example.FeedExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The prefetch: once the video playing now is in the cache, the next ones are cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheServiceTest {
    @Test
    public void cachesTheVideosAfterTheOnePlayingOnceThatOneIsCached() throws Exception {
        FeedTestPlatform.start();
        ActivityController<FeedExampleActivity> feed = Robolectric.buildActivity(FeedExampleActivity.class).setup();
        waitFor("the feed", () -> FireworkSDK.getVideoMap().containsKey("clip_4"));
        Cache cache = FireworkSDK.getCache();
        String base = FeedTestPlatform.url() + "feed/";

        // the first video isn't cached: nothing is prefetched
        FireworkSDK.getMCacheService().nowPlaying(0);
        Thread.sleep(1000);
        assertFalse(cache.getKeys().contains(base + "clip_2.mp4"));

        // as its player would, the first video goes into the cache
        Thread writer = new Thread(() -> {
            try {
                new CacheWriter(new CacheDataSource(cache, new DefaultHttpDataSource.Factory().createDataSource()),
                        new DataSpec(Uri.parse(base + "clip_1.mp4")), null, null).cache();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        writer.join();
        FireworkSDK.getMCacheService().nowPlaying(0);
        waitFor("the next videos in the cache", () -> cache.getKeys().contains(base + "clip_2.mp4")
                && cache.getKeys().contains(base + "clip_3.mp4") && cache.getKeys().contains(base + "clip_4.mp4"));
        feed.pause().stop().destroy();
    }
}
