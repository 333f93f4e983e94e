package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers: SQL literals for the download database's queries, quiet closing, and the refresh
 * that follows an ad-block switch.
 */
public final class FileUtils {
    private FileUtils() {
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
}
