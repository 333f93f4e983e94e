/*
 * Runs VideoProbeTask on local mp4 files and checks which ones land in the video list under id 7.
 * A tiny clip is dropped, and the 4 second clip is listed with its byte size and a generated
 * title.
 */
package video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class VideoProbeTaskTest {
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

    private void probe(String name) throws Exception {
        // get blocks until the task is done, so the list can be read right after without polling.
        new VideoProbeTask(7, activity, media.url(name), "localhost").executeOnExecutor(LoadingManager.getExecutor()).get();
    }

    // A video is listed with its size; one of 150 KB or less (an ad, a preview) is not.
    @Test
    public void onlyLargeEnoughVideosAreListed() throws Exception {
        // One second of 32x32 frames at 5 fps, far below the 150 KB limit.
        media.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=32x32:rate=5", "-c:v", "mpeg4", "small.mp4");
        probe("small.mp4");
        probe("clip.mp4");

        assertEquals(1, VideoDownloaderItem.getVideoList(7).size());
        VideoDownloaderBean video = VideoDownloaderItem.getVideoList(7).get(0);
        assertEquals(media.url("clip.mp4"), video.getSdurl());
        // The size is the file's byte count, as a string.
        assertEquals(String.valueOf(media.bytes("clip.mp4").length), video.getSdurlSize());
        // The title joins vid_, the host passed to the task, digits and the .mp4 ending.
        assertTrue(video.getVideoTitle().matches("vid_localhost_\\d+\\.mp4"));
    }
}
