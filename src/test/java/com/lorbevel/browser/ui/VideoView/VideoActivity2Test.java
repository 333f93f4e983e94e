/*
 * Runs the ExoPlayer-based video screen under Robolectric against real media files. Each test
 * reaches the screen the way the app does, through a file open, a download notification or a
 * direct intent, and then checks the player and the screen's controls. setUp makes a temporary
 * folder under the Downloads directory and stores it as the downloadLocation setting, so downloads
 * and folder listings land in it. VideoMedia supplies the sample clip, the URLs it serves and a
 * polling waitFor, needed because playback and downloads finish on other threads; tearDown stops
 * it after each test.
 */
package com.lorbevel.browser.ui.VideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.Environment;
import android.net.Uri;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.browser.UrlUtils;
import app.browser.data.DownloadEngine;
import download.DownloadTaskManager;
import video.download.VideoMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoActivity2Test {
    /**
     * This supplies the folder that holds the sample clip and the URLs of files served during the
     * test, and it is stopped after each test.
     */
    private VideoMedia media;
    /**
     * A temporary download folder, new and empty for each test.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        media = new VideoMedia();
        // (on a device the public Downloads folder lies on external storage; Robolectric puts it elsewhere)
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        folder = Files.createTempDirectory(downloads.toPath(), "SuperBrowser").toFile();
        Application app = RuntimeEnvironment.getApplication();
        // The path is stored with a trailing slash, the same form in which the download task below
        // is given its folder.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("downloadLocation", folder.getPath() + "/").commit();
        VideoMedia.freshDownloads();
        download.DownloadTestSupport.forgetFileProviderFolders();
    }

    @After
    public void tearDown() {
        media.stop();
    }

    // A downloaded file opened from the downloads plays in the player, with the folder's other
    // media after it; mute, rotate and share act on it.
    @Test
    public void opensADownloadedFile() throws Exception {
        // Two copies of one clip, the opened file and a sibling, so the player's list should hold
        // both.
        File clip = new File(folder, "vid_x_2.mp4");
        Files.copy(new File(media.folder, "clip.mp4").toPath(), clip.toPath());
        Files.copy(new File(media.folder, "clip.mp4").toPath(), new File(folder, "vid_x_1.mp4").toPath());
        Application app = RuntimeEnvironment.getApplication();

        // openFile only starts an activity. Robolectric records the intent, which is then used to
        // build the player as the system would.
        UrlUtils.openFile(app, clip.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<VideoActivity2> controller = Robolectric.buildActivity(VideoActivity2.class, intent).setup();
        VideoActivity2 activity = controller.get();
        // The list is filled after setup returns, so the test polls until it holds both files.
        VideoMedia.waitFor(() -> VideoActivity2.getPlayer(activity).getMediaItemCount() == 2);

        Player player = VideoActivity2.getPlayer(activity);
        // The current item is the opened file, not its sibling.
        assertEquals(clip.getPath(), player.getCurrentMediaItem().localConfiguration.uri.toString());
        VideoMedia.waitFor(player::isPlaying);
        activity.findViewById(com.bharat.browser.R.id.ivMuteUnMute).performClick();
        // Muting sets the player volume to exactly 0.
        assertEquals(0f, player.getVolume(), 0f);
        activity.findViewById(com.bharat.browser.R.id.ivOrientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(com.bharat.browser.R.id.ivShare).performClick();
        // Share starts a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider, not a file path, and it ends
        // in the file's name.
        assertEquals("com.bharat.browser.provider", stream.getAuthority());
        assertEquals(clip.getName(), stream.getLastPathSegment());
    }

    // A finished download's notification, tapped, opens the player on that download's file.
    @Test
    public void finishedDownloadsNotificationOpensItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadTaskManager manager = DownloadTaskManager.getInstance(app);
        // This is a real download of the served clip into the test folder, saved as vid_x_3.mp4.
        int id = DownloadEngine.getInstance(app).addTask(media.url("clip.mp4"), "vid_x_3.mp4", "localhost", "", folder.getPath() + "/");
        manager.dismissTask(id);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download ends on the engine's thread: its state is stored before the notification is posted.
        VideoMedia.waitFor(() -> manager.getStatus(id) == 5 && shadowOf(notifications).getNotification("Complete", id + 100) != null);

        // The notification is tagged Complete and its id is the task id plus 100; for example,
        // task 4 gives notification 104.
        Notification done = shadowOf(notifications).getNotification("Complete", id + 100);
        // The saved intent is the one the notification's PendingIntent would deliver on a tap.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        // This builds whatever activity the tap intent names, narrowed to Activity by asSubclass,
        // so the test follows the notification's own routing screen.
        Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(android.app.Activity.class), tap).setup();
        // This runs the start that the routing screen posted, before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity2.class.getName(), intent.getComponent().getClassName());
        VideoActivity2 activity = Robolectric.buildActivity(VideoActivity2.class, intent).setup().get();

        Player player = VideoActivity2.getPlayer(activity);
        // Comparing as File objects means the uri string must be a plain path to the downloaded
        // file.
        assertEquals(new File(folder, "vid_x_3.mp4"), new File(player.getCurrentMediaItem().localConfiguration.uri.toString()));
        VideoMedia.waitFor(player::isPlaying);
    }

    // A video that can't be opened is told, and the player closes.
    @Test
    public void unplayableVideoIsToldAndThePlayerCloses() throws Exception {
        // The URL points at a file the server does not have, and the intent is marked as a
        // preview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity2.class)
                .putExtra("url", media.url("missing.mp4")).putExtra("is_video_preview", true);
        VideoActivity2 activity = Robolectric.buildActivity(VideoActivity2.class, intent).setup().get();
        // The player reports the failure later, so the test polls until the screen finishes and
        // then reads the toast.
        VideoMedia.waitFor(activity::isFinishing);
        assertEquals("Unable to open!", ShadowToast.getTextOfLatestToast());
    }
}
