/*
 * Checks that a download follows connectivity. DownloadTestSupport.reset prepares the download
 * folder, and a RangeFileServer serves a file of 1,573,864 bytes. A gate latch is set on the
 * server before the download starts and is released only after the loss of network has paused the
 * download. The network then returns, the download reaches its final status, and the file on disk
 * must equal the bytes served.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorbevel.browser.ui.BrowserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private RangeFileServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        folder = DownloadTestSupport.reset(RuntimeEnvironment.getApplication());
        // 3 * 512 * 1024 + 1000 = 1,573,864 bytes.
        server = new RangeFileServer(3 * 512 * 1024 + 1000);
    }

    @After
    public void tearDown() {
        // Each test has its own server, stopped here.
        server.stop();
    }

    @Test
    public void lostNetworkPausesTheDownloadAndItsReturnResumesIt() throws Exception {
        BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        DownloadTaskManager manager = DownloadTaskManager.getInstance(main);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network info can be put back later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        server.gate = new CountDownLatch(1);
        // startDownload returns a long, narrowed here to the int id the manager takes.
        int id = (int) main.startDownload(server.url("/file.bin"), "file.bin");
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 2);

        // The loss is reported to the manager through refresh(); the network's return below has no
        // refresh() call, so the manager has to notice that on its own.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.refresh();
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 3);
        assertEquals("Paused", manager.queryTask(id).message);
        // The gate is released and cleared before the network comes back.
        server.gate.countDown();
        server.gate = null;
        shadowOf(connectivity).setActiveNetworkInfo(online);
        DownloadTestSupport.waitFor(() -> manager.getStatus(id) == 5);

        // The whole file is compared with the served bytes.
        assertArrayEquals(server.data, Files.readAllBytes(new File(folder, "file.bin").toPath()));
    }
}
