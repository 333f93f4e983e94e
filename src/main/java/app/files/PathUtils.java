package app.files;

import java.io.File;

/**
 * Path checks of the download lists.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * No thumbnail is loaded for a download whose folder can't be read (missing or without
     * permission), as nothing could be shown from it.
     */
    public static boolean skipsThumbnail(String path) {
        return path == null || !new File(path).canRead();
    }
}
