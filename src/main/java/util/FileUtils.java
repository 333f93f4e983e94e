package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data2.SettingsStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * File, name and receiver helpers of the downloads: where the download folder and the chunk files
 * of the app's engine are, file names for display, and the registration of the screens' download
 * receivers.
 */
public class FileUtils {

    private static File downloadFolder() {
        return new File(SettingsStore.getInstance(BrowserApplication.getInstance()).getDownloadLocation());
    }

    /**
     * Chunk files live in the download folder's "temp" folder, named by chunk id.
     */
    public static String getChunkPath(String chunkId) {
        return new File(new File(downloadFolder(), "temp"), chunkId).getPath();
    }

    /**
     * The bytes of the chunk on disk; 0 when it has no file yet.
     */
    public static long getChunkDownloadedSize(String chunkId) {
        return new File(getChunkPath(chunkId)).length();
    }

    /**
     * The file name in folder; unless keep is true, a file already there is removed first, so the
     * merge that appends to it starts empty.
     */
    public static File getDownloadFile(String folder, String name, boolean keep) {
        File file = new File(folder, name);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (!keep) {
            file.delete();
        }
        return file;
    }

    /**
     * The size of a downloaded playlist's media: the sum of the local files its lines name.
     */
    public static long getRemoteFileSize(String folder, String name) {
        long size = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(folder, name)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("file://")) {
                    size += new File(line.substring("file://".length())).length();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The name with the given extension in place of its own: ("a.m3u8", "mp4") gives "a.mp4".
     */
    public static String joinNameWithExtension(String name, String extension) {
        if (extension == null || extension.isEmpty()) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + "." + extension;
    }

    /**
     * The name with the characters that file systems refuse replaced by '_'.
     */
    public static String toSafeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The last part of a path.
     */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static void setProgress(ProgressBar bar, int progress) {
        bar.setProgress(progress);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void setClickListener(View view, Function1 listener) {
        view.setOnClickListener(listener::invoke);
    }

    /**
     * The app's own broadcasts only: from API 33 the receiver is registered as not exported.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * A receiver that isn't registered is ignored.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
