/*
 * Exercises DownloadHandler, built on a download manager screen, against a local file server that
 * serves byte ranges and a fresh download folder. Header fetching runs in the background, so the
 * first test polls until contentLength is set. The other tests call onPermissionResult and
 * saveBase64Image directly and read the handler's public fields or the folder.
 */
package com.lorbevel.browser.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorbevel.browser.ui.Download.DownloadManagerActivity;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import download.DownloadTestSupport;
import download.RangeFileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadHandlerTest {
    private RangeFileServer server;
    private File folder;
    private DownloadHandler handler;

    @Before
    public void setUp() throws Exception {
        folder = DownloadTestSupport.reset(RuntimeEnvironment.getApplication());
        // The server serves files of 1000 bytes, which the header test expects as the content
        // length.
        server = new RangeFileServer(1000);
        // The handler needs a live activity, so the screen is set up and only its instance is
        // passed in.
        handler = new DownloadHandler(Robolectric.buildActivity(DownloadManagerActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkHeadersAreFetched() throws Exception {
        handler.fetchFileInfo(server.url("/file.bin"), "UA");
        // contentLength is filled by a background fetch, so the test polls until it is set and
        // only then reads both fields.
        DownloadTestSupport.waitFor(() -> handler.contentLength != null);

        assertEquals("1000", handler.contentLength);
        assertEquals("application/octet-stream", handler.mimeType);
    }

    /**
     * This builds the map of keys that onPermissionResult reads: URL, ContentDisposition, MimeType
     * and a ContentLength of zero.
     */
    private static java.util.Map<String, Object> download(String url, String disposition, String mimeType) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("URL", url);
        map.put("ContentDisposition", disposition);
        map.put("MimeType", mimeType);
        map.put("ContentLength", 0L);
        return map;
    }

    // A tab keeps one handler: a download whose headers give no name isn't named after the one
    // before it.
    @Test
    public void laterDownloadIsNotNamedAfterAnEarlierOne() {
        // The name comes from the filename in the Content-Disposition.
        handler.onPermissionResult(998, true, download("http://host/a", "attachment; filename=\"report.pdf\"", "application/pdf"));
        assertEquals("report.pdf", handler.fileName);

        // The same handler gets no disposition and no type, so the name must come from the URL's
        // last segment, photo.jpg, instead of staying report.pdf.
        handler.onPermissionResult(998, true, download("http://host/photo.jpg", "", ""));

        assertEquals("photo.jpg", handler.fileName);
    }

    @Test
    public void base64ImageIsSavedInTheDownloadFolder() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The bytes go in as a data URL with type image/png, encoded without line breaks.
        handler.saveBase64Image("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP));

        // Exactly one .png file must appear in the folder, holding the bytes unchanged.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
    }
}
