package app.files;

import android.webkit.MimeTypeMap;

/**
 * Which downloads get a preview image: only images and videos have one, so every other file
 * skips the thumbnail load.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static boolean skipsThumbnail(String path) {
        if (path == null) {
            return true;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension.equals("m3u8")) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null || !(type.startsWith("image") || type.startsWith("video"));
    }
}
