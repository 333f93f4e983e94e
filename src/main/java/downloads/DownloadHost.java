package downloads;

/**
 * The download manager screen as its list pages see it: the completed list's how-to link opens
 * the download guide through it.
 */
public interface DownloadHost {
    void goto_how_to();
}
