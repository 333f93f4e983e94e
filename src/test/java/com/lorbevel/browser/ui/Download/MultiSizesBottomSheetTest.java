package com.lorbevel.browser.ui.Download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.VideoView.VideoActivity2;
import com.lorbevel.browser.videodownloader.FacebookDownloader;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.DownloadTestSupport;
import video.download.VideoMedia;

@RunWith(RobolectricTestRunner.class)
public class MultiSizesBottomSheetTest {
    private VideoMedia media;
    private File folder;
    private BrowserMainActivity main;

    @Before
    public void setUp() throws Exception {
        folder = DownloadTestSupport.reset(RuntimeEnvironment.getApplication());
        media = new VideoMedia();
        VideoDownloaderItem.resetVideoDownloaderItem();
    }

    @After
    public void tearDown() {
        media.stop();
    }

    /**
     * Opens the page in the browser as its web view would: the page starts, its media are
     * requested through the tab's client; then the video button, once shown, is tapped.
     */
    private MultiSizesBottomSheet openSheet(String page) throws Exception {
        main = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(media.url(page)))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.getCurrentTabManager().getCurrentTab().getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, media.url(page), null);
        View button = main.findViewById(R.id.down_img_container);
        assertEquals(View.GONE, button.getVisibility());
        media.load(client, web, page);
        VideoMedia.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MultiSizesBottomSheet) main.getSupportFragmentManager().findFragmentByTag("MULTI_SIZES_BOTTOM_SHEET");
    }

    /** The sheet's rows as "resolution size", once every video row shows its measured size. */
    private static List<String> rows(MultiSizesBottomSheet sheet, int count) throws Exception {
        RecyclerView list = sheet.binding.recyclerView;
        List<String> rows = new ArrayList<>();
        VideoMedia.waitFor(() -> {
            rows.clear();
            boolean measured = true;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String resolution = ((TextView) row.findViewById(R.id.tv_resolution)).getText().toString();
                String size = ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString();
                measured &= resolution.equals("Audio") || !size.isEmpty();
                rows.add((resolution + " " + size).trim());
            }
            return rows.size() == count && measured;
        });
        return rows;
    }

    /** The one video file in the download folder, once the sheet's download task has finished. */
    private File downloaded() throws Exception {
        File[] saved = new File[1];
        VideoMedia.waitFor(() -> {
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
            saved[0] = files != null && files.length == 1 ? files[0] : null;
            String task = VideoDownloaderItem.getOneVideoItem().getTaskID();
            return saved[0] != null && task != null
                    && download.DownloadTaskManager.getInstance(main).getStatus(Integer.parseInt(task)) == 5;
        });
        return saved[0];
    }

    // A page that plays an mp4: the video button shows, the sheet lists the video with its size
    // and its sound; preview plays it, and the download gives the served bytes.
    @Test
    public void mp4OnAPageIsListedPreviewedAndDownloaded() throws Exception {
        media.write("video.html", "<html><body><video src=\"clip.mp4\"></video></body></html>");
        byte[] clip = media.bytes("clip.mp4");
        MultiSizesBottomSheet sheet = openSheet("video.html");

        assertEquals(List.of("Video " + app.browser.BrowserUtils.formatFileSize(clip.length), "Audio"),
                rows(sheet, 2));
        sheet.binding.recyclerView.getChildAt(0).performClick();
        sheet.binding.playButton.performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity2.class.getName(), preview.getComponent().getClassName());
        assertEquals(media.url("clip.mp4"), preview.getStringExtra("url"));
        assertTrue(preview.getBooleanExtra("is_video_preview", false));
        VideoActivity2 player = Robolectric.buildActivity(VideoActivity2.class, preview).setup().get();
        VideoMedia.waitFor(() -> ((StyledPlayerView) player.findViewById(R.id.video_view)).getPlayer().isPlaying());

        sheet.binding.downloadButton.performClick();
        assertArrayEquals(clip, java.nio.file.Files.readAllBytes(downloaded().toPath()));
    }

    // A page that plays an HLS stream: the sheet lists its variants with the sizes estimated from
    // their segments, and the chosen one downloads into one file of the stream's duration.
    @Test
    public void hlsStreamIsListedBySizeAndDownloaded() throws Exception {
        media.write("stream.html", "<html><body><video src=\"master.m3u8\"></video></body></html>");
        MultiSizesBottomSheet sheet = openSheet("stream.html");

        assertEquals(List.of("240 " + segmentsSize("hls_240"), "120 " + segmentsSize("hls_120")), rows(sheet, 2));
        sheet.binding.recyclerView.getChildAt(1).performClick();
        sheet.binding.downloadButton.performClick();
        assertEquals(3.0, VideoMedia.duration(downloaded()), 0.2);
        int task = Integer.parseInt(VideoDownloaderItem.getOneVideoItem().getTaskID());
        assertEquals(media.url("hls_120.m3u8"), download.DownloadTaskManager.getInstance(main).queryTask(task).url);
    }

    // A page whose player requests its config (Vimeo's): the config's files are listed, each
    // measured by the sheet.
    @Test
    public void playerConfigsFilesAreListedAndMeasured() throws Exception {
        media.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=25", "-c:v", "mpeg4", "small.mp4");
        String config = "{\"request\":{\"files\":{\"progressive\":["
                + "{\"height\":240,\"width\":320,\"url\":\"" + media.url("clip.mp4") + "\",\"profile\":\"1\"},"
                + "{\"height\":120,\"width\":160,\"url\":\"" + media.url("small.mp4") + "\",\"profile\":\"2\"}]}}}";
        media.server.handle("/media/vimeo.com/video/", request -> standin.StandInServer.Response.json(config));
        media.write("player.html", "<html><body><video src=\"vimeo.com/video/1/config?h=1\"></video></body></html>");
        MultiSizesBottomSheet sheet = openSheet("player.html");

        assertEquals(List.of("240 " + app.browser.BrowserUtils.formatFileSize(media.bytes("clip.mp4").length),
                "120 " + app.browser.BrowserUtils.formatFileSize(media.bytes("small.mp4").length)), rows(sheet, 2));
    }

    // On a TikTok page the page script hands what the page says of its video to the HtmlViewer
    // bridge; the video-info service names the clip, and the sheet opens on it with its size.
    @Test
    public void tiktokVideoIsNamedByTheInfoServiceAndOffered() throws Exception {
        String page = media.server.url() + "@standin_user/video/7100000000000000001";
        main = Robolectric.buildActivity(BrowserMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup().get();
        app.browser.data2.SettingsStore.getInstance(main).setTikTokInfoUrl(media.server.url());
        String html;
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // what the page script sends for the page's video
        JSONObject item = new JSONObject()
                .put("files", new JSONArray().put(new JSONObject().put("url", find(html, "src=\"([^\"]+)\""))))
                .put("jsonVideoListData", find(html, "id=\"state\">(.*?)</script>"))
                .put("href_files", new JSONArray())
                .put("picture_default", find(html, "poster=\"([^\"]+)\""));
        WebView web = main.getCurrentTabManager().getCurrentTab().getWebView();
        ((FacebookDownloader.FbJavaScriptInterface) shadowOf(web).getJavascriptInterface("HtmlViewer"))
                .onTiktokVideoDownload(item.toString(), "true");

        VideoMedia.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MULTI_SIZES_BOTTOM_SHEET") != null);
        MultiSizesBottomSheet sheet = (MultiSizesBottomSheet) main.getSupportFragmentManager().findFragmentByTag("MULTI_SIZES_BOTTOM_SHEET");
        long size = media.bytes("7100000000000000001.mp4").length;
        assertEquals(List.of("Video " + app.browser.BrowserUtils.formatFileSize(size), "Audio"), rows(sheet, 2));
        assertEquals(media.url("7100000000000000001.mp4"), VideoDownloaderItem.getOneVideoItem().getSdurl());
    }

    /** A stream's size as the sheet estimates it: its first segment's size for each segment but the last, plus the last's. */
    private String segmentsSize(String stream) {
        String[] segments = media.folder.list((dir, name) -> name.startsWith(stream + "_") && name.endsWith(".ts"));
        long first = new File(media.folder, stream + "_0.ts").length();
        long last = new File(media.folder, stream + "_" + (segments.length - 1) + ".ts").length();
        return app.browser.BrowserUtils.formatFileSize(first * (segments.length - 1) + last);
    }

    private static String find(String text, String pattern) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(pattern).matcher(text);
        assertTrue(pattern, m.find());
        return m.group(1);
    }
}
