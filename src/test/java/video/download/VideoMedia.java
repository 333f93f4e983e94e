package video.download;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.VideoInfo;

/**
 * Media for the video tests, made with ffmpeg and served by the stand-in server under media/:
 * clip.mp4 (4 s), an HLS stream of 1 s TS segments in two sizes (hls_240.m3u8, hls_120.m3u8)
 * under a master playlist master.m3u8, and page.html, which requests the mp4 and the master.
 */
public final class VideoMedia {
    public final File folder;
    public final StandInServer server;

    public VideoMedia() throws Exception {
        folder = Files.createTempDirectory("video-media").toFile();
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=duration=4",
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", "clip.mp4");
        for (String size : new String[]{"320x240", "160x120"}) {
            String name = "hls_" + size.substring(size.indexOf('x') + 1);
            ffmpeg("-f", "lavfi", "-i", "testsrc=duration=3:size=" + size + ":rate=25", "-c:v", "mpeg4",
                    "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", "-hls_segment_filename", name + "_%d.ts",
                    name + ".m3u8");
        }
        write("master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=320x240\nhls_240.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=200000,RESOLUTION=160x120\nhls_120.m3u8\n");
        write("page.html", "<html><body><video src=\"clip.mp4\"></video><video src=\"master.m3u8\"></video></body></html>");
        VideoInfo.setMediaDirectory(folder);
        server = StandInServer.start(0);
    }

    public String url(String name) {
        return server.url() + "media/" + name;
    }

    public byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(folder, name).toPath());
    }

    public void write(String name, String text) throws IOException {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The duration in seconds that ffprobe reads from a file. */
    public static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** What ffprobe reads of a file's entries, one value a line. */
    public static String probe(File file, String entries) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", file.getPath()).redirectErrorStream(true).start();
        String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        probe.waitFor();
        return out;
    }

    /**
     * Drops the settings, download engine and scheduler kept from an earlier test, whose
     * application is gone, as a new process would start without them.
     */
    public static void freshDownloads() throws Exception {
        for (Class<?> type : new Class<?>[]{app.browser.data2.SettingsStore.class, app.browser.data.DownloadEngine.class,
                download.DownloadScheduler.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs ffmpeg in the media folder. */
    public void ffmpeg(String... arguments) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        command.addAll(Arrays.asList(arguments));
        Process process = new ProcessBuilder(command).directory(folder).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + command);
        }
    }

    /**
     * Does what a web view does when it shows the page: asks its client for each media URL the
     * page names (src attributes), as it requests them.
     */
    public void load(android.webkit.WebViewClient client, android.webkit.WebView view, String page) throws IOException {
        java.util.regex.Matcher src = java.util.regex.Pattern.compile("src=\"([^\"]+)\"")
                .matcher(new String(bytes(page), StandardCharsets.UTF_8));
        while (src.find()) {
            android.net.Uri uri = android.net.Uri.parse(url(src.group(1)));
            client.shouldInterceptRequest(view, new android.webkit.WebResourceRequest() {
                public android.net.Uri getUrl() { return uri; }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
            });
        }
    }

    /** Runs the main looper, 10 ms of its clock at a time, until the condition holds, at most 60 seconds (the machine may be loaded). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public void stop() {
        server.stop();
    }
}
