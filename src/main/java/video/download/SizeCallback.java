package video.download;

/**
 * Told the size entry that a measuring task has finished with.
 */
public interface SizeCallback {
    void onResult(Object value);
}
