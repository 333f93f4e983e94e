package download.request;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The parts of a download URL that DownloadUtils checks: its path, which may be re-encoded, and
 * its name, the host it comes from.
 */
public final class UrlPath {
    private final URL url;
    private String path;

    public UrlPath(String url) throws MalformedURLException {
        this.url = new URL(url);
        this.path = this.url.getPath();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return url.getHost();
    }
}
