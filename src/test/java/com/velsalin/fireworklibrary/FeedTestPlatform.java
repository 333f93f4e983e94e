package com.velsalin.fireworklibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;
import com.velsalin.fireworklibrary.views.CacheService;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.FeedPlatform;
import standin.StandInServer;

/**
 * The feed tests' video platform: one stand-in server for the test run, serving a folder of clips
 * that ffmpeg makes once (CLIPS clips of 20 s with their thumbnails; the first one frameless), with
 * the library's server settings pointed at it; recorded() looks at what the platform recorded since
 * the last start().
 */
public final class FeedTestPlatform {
    public static final int CLIPS = 6;
    private static StandInServer server;
    private static int baseline;

    private FeedTestPlatform() {
    }

    public static synchronized StandInServer start() throws Exception {
        baseline = FeedPlatform.recorded().size();
        if (server == null) {
            File folder = Files.createTempDirectory("feed").toFile();
            for (int i = 1; i <= CLIPS; i++) {
                String name = new File(folder, "clip_" + i).getPath();
                run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=20:size=180x320:rate=10",
                        "-pix_fmt", "yuv420p", name + ".mp4");
                run("ffmpeg", "-v", "error", "-i", name + ".mp4", "-frames:v", "1", name + ".jpg");
            }
            // the first video is a frameless one (rotate to reveal)
            Files.write(new File(folder, "clip_1.json").toPath(), "{\"video_type\":\"frameless\"}".getBytes("UTF-8"));
            System.setProperty("standin.feed.dir", folder.getPath());
            server = StandInServer.start(0);
        }
        Application app = RuntimeEnvironment.getApplication();
        // the device's id, which the platform's session asks for (Robolectric's device has none)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "feed-test-device");
        // the providers that the manifest declares and Android creates at start (Robolectric doesn't)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.bharat.browser.com.squareup.picasso");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.bharat.browser.lifecycle-process");
        // the system's side of binding the cache service: the service is created on first call
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CacheService.class), new SystemBinder());
        ServerConfig.setSessionUrl(server.url());
        ServerConfig.setApiUrl(server.url());
        ServerConfig.setBaseUrl(server.url());
        ServerConfig.setPixelHostUrl(server.url());
        return server;
    }

    public static String url() {
        return server.url();
    }

    /** What the system hands the SDK for CacheService: the service's own binder, made when first called. */
    static final class SystemBinder extends Binder implements CacheService2 {
        private CacheService2 binder;

        CacheService2 service() {
            if (binder == null) {
                binder = (CacheService2) Robolectric.buildService(CacheService.class).create().get().onBind(null);
            }
            return binder;
        }

        @Override
        public void nowPlaying(int position) {
            service().nowPlaying(position);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 10, condition);
    }

    /** Runs the main looper in steps of the given length until the condition holds; fails after 180 s (20 s for short steps): playback runs on its own clock, slower on a loaded machine. */
    public static void waitFor(String what, int stepMillis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + (stepMillis > 10 ? 180000 : 20000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(10);
        }
    }

    /** Whether the platform has recorded a report of this kind (about this video, if given) since start(). */
    public static boolean recorded(String kind, String video) {
        List<FeedPlatform.Recorded> all = FeedPlatform.recorded();
        return all.subList(Math.min(baseline, all.size()), all.size()).stream()
                .anyMatch(r -> r.kind.equals(kind) && (video == null || video.equals(r.video)));
    }

    public static boolean recorded(String kind) {
        return recorded(kind, null);
    }
}
