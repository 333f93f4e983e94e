/*
 * Runs downloads from VideoMedia's local media server through DownloadEngine and
 * DownloadTaskManager, and checks the ffmpeg step that follows them. setUp points the
 * downloadLocation setting at a temporary folder, resets VideoMedia's download state, then obtains
 * the singletons. tearDown stops the media server. Each test adds tasks through the engine, passes
 * their ids to manager.dismissTask, and polls with VideoMedia.waitFor until the expected status or
 * conversion state appears.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.browser.data.DownloadEngine;
import app.database.DatabaseHelper;
import download.DownloadTaskManager;
import download.storage.DownloadInfo;
import video.download.VideoMedia;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    private VideoMedia media;
    private File folder;
    private DownloadTaskManager manager;
    private DownloadEngine engine;

    @Before
    public void setUp() throws Exception {
        media = new VideoMedia();
        Application app = RuntimeEnvironment.getApplication();
        folder = Files.createTempDirectory("downloads").toFile();
        // The folder is stored with a trailing slash, matching the path each test passes to
        // addTask. commit writes the setting synchronously, before the singletons are created.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("downloadLocation", folder.getPath() + "/").commit();
        VideoMedia.freshDownloads();
        manager = DownloadTaskManager.getInstance(app);
        engine = DownloadEngine.getInstance(app);
    }

    @After
    public void tearDown() {
        media.stop();
    }

    // As the download worker starts them: an HLS task is converted by ffmpeg into one file, and a
    // video whose sound is a separate stream gets the two merged.
    @Test
    public void hlsStreamAndSeparateSoundAreJoinedByFfmpeg() throws Exception {
        // Generates 2-second video-only and audio-only files, which the media server serves under
        // these names.
        media.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=25", "-c:v", "mpeg4", "fna.fbcdn.net_v.mp4");
        media.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", "-c:a", "aac", "fna.fbcdn.net_a.m4a");
        // The task is named .m3u8, but the result is checked as vid_x_1.mp4, so the conversion
        // writes the output with an .mp4 name.
        int hls = engine.addTask(media.url("hls_240.m3u8"), "vid_x_1.m3u8", "localhost", "", folder.getPath() + "/");
        int merged = engine.addTask(media.url("fna.fbcdn.net_v.mp4"), "vid_fb_2.mp4", "localhost", "", folder.getPath() + "/");
        DownloadInfo task = engine.getTask(merged);
        // Setting audioUrl and persisting it with updateTask makes the stored task carry a
        // separate sound stream, which must be merged into the video.
        task.audioUrl = media.url("fna.fbcdn.net_a.m4a");
        engine.updateTask(task);

        manager.dismissTask(hls);
        manager.dismissTask(merged);
        // Both tasks must reach status 5. The HLS task is polled together with the merged one.
        VideoMedia.waitFor(() -> manager.getStatus(hls) == 5 && manager.getStatus(merged) == 5);

        // The expected 3.0 s ± 0.2 comes from the hls_240.m3u8 playlist served by VideoMedia, not
        // from the 2-second files generated above.
        assertEquals(3.0, VideoMedia.duration(new File(folder, "vid_x_1.mp4")), 0.2);
        // The probe must list exactly one video and one audio stream, in that order, which shows
        // that the merge happened.
        assertEquals("video\naudio", VideoMedia.probe(new File(folder, "vid_fb_2.mp4"), "stream=codec_type"));
    }

    // ffmpeg's failure is kept on the conversion, and the task is not reported finished.
    @Test
    public void failedConversionDoesNotFinishTheTask() throws Exception {
        // missing.m3u8 is not served, so the conversion cannot get its input.
        int id = engine.addTask(media.url("missing.m3u8"), "vid_x_3.m3u8", "localhost", "", folder.getPath() + "/");
        manager.dismissTask(id);
        // A second helper on the same database file lets the test read the convert_file_info row
        // directly.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        VideoMedia.waitFor(() -> {
            try (Cursor c = db.rawQuery("SELECT convert_state FROM convert_file_info WHERE id = ?", new String[]{String.valueOf(id)})) {
                // The row is looked up by the task id. The loop waits until its convert_state
                // becomes 3.
                return c.moveToFirst() && c.getInt(0) == 3;
            }
        });
        // Even after the conversion state has become 3, the task's status must not be 5.
        assertNotEquals(5, manager.getStatus(id));
    }
}
