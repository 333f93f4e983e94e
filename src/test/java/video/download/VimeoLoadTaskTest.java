/*
 * Feeds VimeoLoadTask a player config JSON served locally and reads the video it lists under id 5.
 * Progressive files become the video's sizes. Without them, the HLS URL under a CDN entry is read
 * as a master playlist.
 */
package video.download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VimeoLoadTaskTest {
    private VideoMedia media;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        media = new VideoMedia();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDownloaderItem.resetVideoDownloaderItem();
    }

    @After
    public void tearDown() {
        media.stop();
    }

    private VideoDownloaderBean load(String config) throws Exception {
        // The task is not awaited: it ends on its own, and waitFor polls the store for id 5 while
        // driving the main looper.
        new VimeoLoadTask(media.url(config), activity, 5, "vimeo.com").executeOnExecutor(LoadingManager.getExecutor());
        VideoMedia.waitFor(() -> !VideoDownloaderItem.getVideoList(5).isEmpty());
        return VideoDownloaderItem.getVideoList(5).get(0);
    }

    // The player config's progressive files are the sizes of one video.
    @Test
    public void progressiveFilesAreItsSizes() throws Exception {
        // Two progressive entries in array order, with heights 240 and 120; sizes are named by
        // height, so the first one is 240p.
        media.write("config.json", "{\"request\":{\"files\":{\"progressive\":["
                + "{\"height\":240,\"width\":320,\"url\":\"" + media.url("clip.mp4") + "\",\"profile\":\"1\"},"
                + "{\"height\":120,\"width\":160,\"url\":\"" + media.url("small.mp4") + "\",\"profile\":\"2\"}]}}}");
        VideoDownloaderBean video = load("config.json");
        assertEquals(2, video.getSizes().size());
        assertEquals("240p", video.getSizes().get(0).getResolution());
        assertEquals(media.url("clip.mp4"), video.getSizes().get(0).getBaseUrl().toString());
    }

    // Without progressive files, the HLS stream of its CDN is read instead.
    @Test
    public void withoutProgressiveFilesItsHlsIsRead() throws Exception {
        // Only an hls block, holding one CDN whose url is the master playlist.
        media.write("config_hls.json", "{\"request\":{\"files\":{\"hls\":{\"cdns\":{\"cdn1\":{\"url\":\""
                + media.url("master.m3u8") + "\"}}}}}}");
        VideoDownloaderBean video = load("config_hls.json");
        assertEquals(media.url("master.m3u8"), video.getSdurl());
        // The master's two variant streams give the two sizes.
        assertEquals(2, video.getSizes().size());
    }
}
