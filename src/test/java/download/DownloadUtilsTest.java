/*
 * Drives whole downloads through DownloadUtils against a local RangeFileServer, under Robolectric
 * with the app's main activity as context. Each test gets a reset app state and a fresh download
 * folder from DownloadTestSupport. It starts a download of file.bin and waits on
 * DownloadTaskManager until the task reaches state 5 or 3. It then checks the stored task, the
 * file written to the folder and the requests the server saw.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorbevel.browser.ui.BrowserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import app.browser.data2.SettingsStore;
import download.storage.DownloadInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    private RangeFileServer server;
    private File folder;
    private BrowserMainActivity main;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        folder = DownloadTestSupport.reset(app);
        // The file is just over three blocks of 512 KiB (1,573,864 bytes), which gives the three
        // chunk requests and three temp files the tests count.
        server = new RangeFileServer(3 * 512 * 1024 + 1000);
        main = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the new task's id; the disposition and name both say file.bin, which is why the
     * tests look for folder/file.bin.
     */
    private int start(String url) {
        return (int) DownloadUtils.startDownload(main, SettingsStore.getInstance(main), url, "", "UA",
                "attachment; filename=file.bin", "application/octet-stream", "file.bin", "http://example.com/page");
    }

    private DownloadInfo finished(int id) throws Exception {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(main);
        // The tests expect 5 after a good download and 3 after a failed one, so waiting for either
        // keeps a failing task from running the wait to its 60 second limit.
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 5 || manager.getStatus(id) == 3);
        return manager.queryTask(id);
    }

    @Test
    public void servedFileIsDownloadedInRangeChunksAndMerged() throws Exception {
        DownloadInfo task = finished(start(server.url("/file.bin")));

        assertEquals(5, task.state);
        assertArrayEquals(server.data, Files.readAllBytes(new File(folder, "file.bin").toPath()));
        // the size probe and one request per chunk
        assertEquals(4, server.ranges.size());
        // Merging leaves no chunk files behind in the temp folder.
        assertTrue(new File(folder, "temp").list().length == 0);
    }

    @Test
    public void mergeThatCannotOpenTheFileFailsTheTaskAndKeepsItsChunks() throws Exception {
        // With the gate closed, every chunk response stops halfway, which holds the task in the
        // middle of its download.
        server.gate = new java.util.concurrent.CountDownLatch(1);
        int id = start(server.url("/file.bin"));
        DownloadTaskManager manager = DownloadTaskManager.getInstance(main);
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 2);
        // a folder that holds a file can't be deleted or opened in the download's place
        assertTrue(new File(folder, "file.bin/taken").mkdirs());
        server.gate.countDown();
        // Cleared so that any later request is not held.
        server.gate = null;

        DownloadInfo task = finished(id);

        assertEquals(3, task.state);
        // The three chunk files stay in temp after the failed merge.
        assertEquals(3, new File(folder, "temp").list().length);
    }

    @Test
    public void missingFileAndUnreachableServerEndFailed() throws Exception {
        DownloadInfo missing = finished(start(server.url("/missing.bin")));
        int port;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        DownloadInfo offline = finished(start("http://127.0.0.1:" + port + "/file.bin"));

        assertEquals(3, missing.state);
        // The server's 404 answer becomes the task's message.
        assertEquals("HTTP 404", missing.message);
        assertEquals(3, offline.state);
    }
}
