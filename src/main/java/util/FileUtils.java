package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data2.SettingsStore;
import callbacks.CompletionListener;
import kotlin.jvm.functions.Function1;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.lorbevel.browser.m3u8.PlaylistValidation;
import parser.ParserConfig;
import java.util.Locale;

/**
 * One class under the name FileUtils, which the code imports from several packages: the listener
 * base of a LoadRequestBuilder run (onPrepare when it starts, onResult for each value, onComplete
 * once it has ended, whether it completed, stopped or failed), and static helpers: SQL literals for
 * the download database's queries, quiet closing, the refresh that follows an ad-block switch,
 * audio and video files told apart, the touch helper of the feed library's vertical pager, and
 * the file, name and receiver helpers of the downloads (where the download folder and the chunk
 * files of the app's engine are, file names for display, the screens' download receivers).
 */
public abstract class FileUtils implements CompletionListener {
    public void onPrepare() {
    }

    public void onResult(Object value) {
    }

    public void onComplete() {
    }

    @Override
    public final void onSucceeded(Object value) {
        onResult(value);
    }

    @Override
    public final void onCancelled() {
        onComplete();
    }

    @Override
    public final void onStopped() {
        onComplete();
    }

    @Override
    public final void onFailed() {
        onComplete();
    }

    /** A string as a quoted SQL literal, quotes inside doubled. */
    public static String sqlString(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /** An int as an SQL literal. */
    public static String sqlValue(int value) {
        return Integer.toString(value);
    }

    /**
     * SyncManager.refresh lands here. Its callers save the changed setting before and refresh
     * their own views after; nothing in the app holds state to rebuild in between, so this has no
     * work of its own.
     */
    public static void refresh() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr", ".opus"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mpg", ".mpeg", ".mpe", ".m3u8", ".mov"};

    public static boolean isAudioFile(String nameOrType) {
        return matches(nameOrType, "audio/", AUDIO_EXTENSIONS);
    }

    public static boolean isVideoFile(String nameOrType) {
        return matches(nameOrType, "video/", VIDEO_EXTENSIONS);
    }

    private static boolean matches(String nameOrType, String mimePrefix, String[] extensions) {
        if (nameOrType == null) {
            return false;
        }
        String value = nameOrType.toLowerCase(Locale.ROOT);
        if (value.startsWith(mimePrefix)) {
            return true;
        }
        for (String extension : extensions) {
            if (value.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the event's x and y, each scaled to the other axis of the pager, so that a horizontal
     * ViewPager reads a vertical swipe as a horizontal one. Calling it twice restores the event.
     */
    public static void swapXY(ViewGroup pager, MotionEvent event) {
        float width = pager.getWidth();
        float height = pager.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
    }

    /**
     * The skin picked in the home settings' skin list (SkinAdapter.selectSkin): its position, and
     * whether one was picked. SkinBackgroundFragment saves the position when Set is pressed.
     */
    public static int skinPosition;
    public static boolean skinChanged;

    /** Local midnight that starts today, in epoch milliseconds. */
    public static long getTodayStart() {
        return dayStart(0);
    }

    /** Local midnight that starts yesterday. */
    public static long getYesterdayStart() {
        return dayStart(-1);
    }

    /** Local midnight that starts the day before yesterday. */
    public static long getTwoDaysAgoStart() {
        return dayStart(-2);
    }

    /** Local midnight seven days before today's. */
    public static long getLastWeekStart() {
        return dayStart(-7);
    }

    private static long dayStart(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return calendar.getTimeInMillis();
    }

    /**
     * The segments (playlist.M3u8Segment) of the media playlist saved at path; an empty list when
     * it can't be read or parsed.
     */
    public static List readPlaylist(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return new ArrayList(new PlaylistValidation(in, ParserConfig.DEFAULT).parse().getMediaPlaylist().getTracks());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /** The wall-clock time in epoch milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Whole hours from the epoch-millisecond time to now. */
    public static long hoursSince(long time) {
        return (System.currentTimeMillis() - time) / 3600000L;
    }

    /** Whole days from the epoch-millisecond time to now. */
    public static long daysSince(long time) {
        return (System.currentTimeMillis() - time) / 86400000L;
    }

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

    /** The media size of the downloaded playlist at path (see getRemoteFileSize). */
    public static long getM3u8Size(String path) {
        File playlist = new File(path);
        return getRemoteFileSize(playlist.getParent(), playlist.getName());
    }

    /** The size of the file of that name in the download folder; 0 when there is none. */
    public static long getFileSize(String name) {
        return new File(downloadFolder(), name).length();
    }

    /**
     * The folder beside a downloaded playlist that holds its segments: the playlist's name without
     * its extension, in the playlist's folder.
     */
    public static String getSegmentFolderPath(String folder, String name) {
        int dot = name.lastIndexOf('.');
        return new File(folder, dot > 0 ? name.substring(0, dot) : name).getPath();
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
