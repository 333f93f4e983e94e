/*
 * Finds a download's MIME type with a HEAD request on a thread of its own, then enqueues the
 * request with the system DownloadManager. The download is enqueued whether or not a type was
 * found. A failed probe leaves the type unset and does not stop the download.
 */
package download.request;

import android.app.Activity;
import android.app.DownloadManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Hands a download whose type the page did not give to the system DownloadManager: the type is
 * first asked from the server (a HEAD request with the page's cookie and user agent).
 */
public final class DownloadThread extends Thread {
    private final Activity activity;
    private final DownloadManager.Request request;
    private final String url;
    private final String cookie;
    private final String userAgent;

    public DownloadThread(Activity activity, DownloadManager.Request request, String url, String cookie, String userAgent) {
        this.activity = activity;
        this.request = request;
        this.url = url;
        this.cookie = cookie;
        this.userAgent = userAgent;
    }

    @Override
    public void run() {
        String mimeType = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD returns only the headers, so the type is learned without fetching the body.
            connection.setRequestMethod("HEAD");
            if (cookie != null && !cookie.isEmpty()) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Only a 200 answer supplies the type; any other code leaves mimeType null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                mimeType = connection.getContentType();
                // Parameters after the first semicolon are cut, e.g. "text/html; charset=UTF-8"
                // becomes "text/html".
                if (mimeType != null && mimeType.indexOf(';') != -1) {
                    mimeType = mimeType.substring(0, mimeType.indexOf(';'));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // With no type found, the request keeps whatever type it was built with.
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
        // An enqueue failure is printed and dropped, so the thread ends without reporting it.
        try {
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
