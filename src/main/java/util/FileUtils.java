package util;

import android.view.MotionEvent;
import android.view.ViewGroup;

import callbacks.CompletionListener;

import java.io.Closeable;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * One class under the name FileUtils, which the code imports from several packages: the listener
 * base of a LoadRequestBuilder run (onPrepare when it starts, onResult for each value, onComplete
 * once it has ended, whether it completed, stopped or failed), and static helpers: SQL literals for
 * the download database's queries, quiet closing, the refresh that follows an ad-block switch,
 * audio and video files told apart, the touch helper of the feed library's vertical pager, the
 * skin picker's choice, and the starts of today, yesterday and a week ago that lists group their
 * entries by.
 */
public abstract class FileUtils implements CompletionListener {
    /**
     * The skin picked in the home settings' skin list (SkinAdapter.selectSkin): its position, and
     * whether one was picked. SkinBackgroundFragment saves the position when Set is pressed.
     */
    public static int skinPosition;
    public static boolean skinChanged;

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

    /** Local midnight that starts today, in epoch milliseconds. */
    public static long getTodayStart() {
        return dayStart(0);
    }

    /** Local midnight that starts yesterday. */
    public static long getYesterdayStart() {
        return dayStart(-1);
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
}
