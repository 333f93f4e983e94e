package download;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import android.os.Looper;

/**
 * Gives each test a fresh app state for downloads: the singletons that hold the previous test's
 * context are dropped, WorkManager starts anew as its start-up provider would start it, and the
 * download folder is a new temporary folder.
 */
public final class DownloadTestSupport {
    private DownloadTestSupport() {
    }

    public static File reset(Application app) throws Exception {
        clear(DownloadScheduler.class, "instance");
        clear(app.browser.data.DownloadEngine.class, "instance");
        clear(app.browser.data2.SettingsStore.class, "instance");
        // On a device the application's process name is its package; Robolectric leaves it unset,
        // which would keep WorkManager from running work in this process.
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // on external storage, as on a device, where the app's file provider hands files out
        File storage = android.os.Environment.getExternalStorageDirectory();
        storage.mkdirs();
        File folder = java.nio.file.Files.createTempDirectory(storage.toPath(), "downloads").toFile();
        forgetFileProviderFolders();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("downloadLocation", folder.getPath() + "/").commit();
        return folder;
    }

    /** FileProvider keeps the folders of its first use, which were an earlier test's: drops them. */
    public static void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, at most
     * 60 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
