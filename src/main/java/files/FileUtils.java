package files;

import java.util.Locale;

/**
 * Tells audio and video files apart by their MIME type or file name extension.
 */
public final class FileUtils {
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr", ".opus"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mpg", ".mpeg", ".mpe", ".m3u8", ".mov"};

    private FileUtils() {
    }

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
}
