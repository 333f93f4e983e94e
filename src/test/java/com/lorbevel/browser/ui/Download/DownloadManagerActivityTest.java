/*
 * Drives the download manager screen, opened from the browser activity, against a range-serving
 * file server. It covers a download paused and resumed from its row, the same done from the
 * screen's menu, and a finished file opened, shared and deleted. Each test resets the download
 * folder, starts a new server and browser activity, and fetches the download task manager
 * singleton. The manager's status for the task is polled with waitFor because the transfer runs
 * off the test thread, and paused-and-resumed downloads end with a byte-for-byte comparison of the
 * saved file against the served data.
 */
package com.lorbevel.browser.ui.Download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import app.download.actions.MultiActionHandler;
import download.DownloadTaskManager;
import download.DownloadTestSupport;
import download.RangeFileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    private RangeFileServer server;
    private File folder;
    private BrowserMainActivity main;
    private DownloadTaskManager manager;

    @Before
    public void setUp() throws Exception {
        folder = DownloadTestSupport.reset(RuntimeEnvironment.getApplication());
        // The file is 3 × 524,288 + 1,000 = 1,573,864 bytes, and the first test expects three
        // progress bars for a file of this size.
        server = new RangeFileServer(3 * 512 * 1024 + 1000);
        main = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        manager = DownloadTaskManager.getInstance(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadManagerActivity openDownloads() {
        main.openDownloads();
        // openDownloads only starts the screen, so the started intent is taken from the shadow and
        // used to build the activity, which gives the screen exactly the extras the browser put in
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();
    }

    /**
     * Sums the progress of every bar in a row; a result above zero means some part of the file was
     * recorded before the pause.
     */
    private static int chunkProgress(View row) {
        ViewGroup bars = row.findViewById(R.id.layout_progress_bars);
        int sum = 0;
        for (int i = 0; i < bars.getChildCount(); i++) {
            sum += ((ProgressBar) bars.getChildAt(i)).getProgress();
        }
        return sum;
    }

    @Test
    public void pendingRowShowsChunkProgressAndPausesAndResumes() throws Exception {
        // The latch stays closed while the download is paused and is opened and dropped before the
        // resume.
        server.gate = new CountDownLatch(1);
        // The returned id is narrowed to int for the manager's status queries.
        int id = (int) main.startDownload(server.url("/file.bin"), "file.bin");
        // The screen is opened only once the manager reports status 2, and the pending list is
        // then expected to hold exactly one row.
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 2);
        DownloadManagerActivity screen = openDownloads();
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        DownloadTestSupport.waitFor(() -> list.getChildCount() == 1 && chunkProgress(list.getChildAt(0)) > 0);
        assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.layout_progress_bars)).getChildCount());
        list.getChildAt(0).findViewById(R.id.iv_pause_resume).performClick();
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 3);
        server.gate.countDown();
        server.gate = null;
        // The same button resumes the task, and the test then waits for status 5 before reading
        // the file.
        list.getChildAt(0).findViewById(R.id.iv_pause_resume).performClick();
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 5);

        // Equal bytes show that the pause and resume neither dropped nor repeated any range of the
        // file.
        assertArrayEquals(server.data, Files.readAllBytes(new File(folder, "file.bin").toPath()));
    }

    @Test
    public void pendingMenuPausesAndResumesEveryDownload() throws Exception {
        server.gate = new CountDownLatch(1);
        int id = (int) main.startDownload(server.url("/file.bin"), "file.bin");
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 2);
        DownloadManagerActivity screen = openDownloads();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        DownloadTestSupport.waitFor(() -> list.getChildCount() == 1);

        // The menu actions are clicked through the activity shadow rather than a displayed menu;
        // they act on every download, here the single one.
        shadowOf(screen).clickMenuItem(R.id.action_pause);
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 3);
        server.gate.countDown();
        server.gate = null;
        shadowOf(screen).clickMenuItem(R.id.action_resume);
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 5);

        assertArrayEquals(server.data, Files.readAllBytes(new File(folder, "file.bin").toPath()));
    }

    @Test
    public void completedFileOpensSharesAndDeletes() throws Exception {
        int id = (int) main.startDownload(server.url("/file.bin"), "file.bin");
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 5);
        DownloadManagerActivity screen = openDownloads();
        RecyclerView list = screen.findViewById(R.id.downloaded_recycler_view);
        DownloadTestSupport.waitFor(() -> list.getChildCount() == 1);

        // Tapping a finished row starts a VIEW intent for the file.
        list.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        CompletedDownloadedListFragment fragment = CompletedDownloadedListFragment.getInstance();
        // The handler is built directly with the fragment's adapter and its first completed item;
        // the popup is inflated only to supply the share and delete menu items handed to it.
        MultiActionHandler menu = new MultiActionHandler(0, fragment.getAdapter(), CompletedDownloadedListFragment.getCompletedList(fragment).get(0));
        PopupMenu popup = new PopupMenu(screen, list.getChildAt(0));
        popup.inflate(R.menu.downloaded_popup_menu);
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        menu.onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        // Delete asks for confirmation first, so the file is removed only after the confirm button
        // is pressed, and waitFor covers any delay before it disappears.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        DownloadTestSupport.waitFor(() -> !new File(folder, "file.bin").exists());
        assertFalse(new File(folder, "file.bin").exists());
    }
}
