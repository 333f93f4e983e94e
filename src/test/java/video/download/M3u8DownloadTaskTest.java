/*
 * Runs M3u8DownloadTask against playlists made by VideoMedia and served locally. It then reads
 * what the task listed under id 3 from the static VideoDownloaderItem store. setUp empties that
 * store, so an earlier test's videos don't count.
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class M3u8DownloadTaskTest {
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

    private List<VideoDownloaderBean> sniff(String playlist) throws Exception {
        // The task runs in the background and is not awaited; waitFor drives the main looper until
        // a video appears under the id 3 given here.
        new M3u8DownloadTask(media.url(playlist), activity, 3, media.url("page.html"), "").executeOnExecutor(LoadingManager.getExecutor());
        VideoMedia.waitFor(() -> !VideoDownloaderItem.getVideoList(3).isEmpty());
        return VideoDownloaderItem.getVideoList(3);
    }

    // A master playlist is listed once, with one size per variant stream.
    @Test
    public void masterPlaylistListsItsVariants() throws Exception {
        VideoDownloaderBean video = sniff("master.m3u8").get(0);
        assertEquals(media.url("master.m3u8"), video.getSdurl());
        // One size per #EXT-X-STREAM-INF line, named by the height in its RESOLUTION: 320x240
        // gives 240p and 160x120 gives 120p.
        assertEquals(2, video.getSizes().size());
        assertEquals("240p", video.getSizes().get(0).getResolution());
        // The relative entry hls_240.m3u8 resolves against the master's URL.
        assertEquals(media.url("hls_240.m3u8"), video.getSizes().get(0).getBaseUrl().toString());
        assertEquals("120p", video.getSizes().get(1).getResolution());
    }

    // A playlist that names another playlist has that one read in a task of its own, whose
    // segments are listed in order.
    @Test
    public void nestedPlaylistIsReadForItsSegments() throws Exception {
        // A playlist whose only entry is the absolute URL of another playlist.
        media.write("nested.m3u8", "#EXTM3U\n" + media.url("hls_120.m3u8") + "\n");
        VideoDownloaderBean video = sniff("nested.m3u8").get(0);
        assertEquals(media.url("hls_120.m3u8"), video.getSdurl());
        // hls_120 is 3 seconds cut into 1 second segments, so there are three slices.
        assertEquals(3, video.getSlices().size());
        assertEquals(media.url("hls_120_0.ts"), video.getSlices().get(0).sliceUrl);
        // Slice indexes count from 1 while segment file names count from 0, so the third slice has
        // index 3.
        assertEquals(3, video.getSlices().get(2).sliceIndex);
    }
}
