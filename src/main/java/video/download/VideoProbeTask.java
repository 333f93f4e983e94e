/*
 * Checks whether a URL loaded in a browser tab is a downloadable video. Unless the link is already
 * listed for the tab, it opens a proxy-free connection with the tab's cookies and reads the
 * content type and length. It adds a VideoDownloaderBean to the tab's video list when the response
 * looks like a video above the size limit. onPostExecute reports completion to LoadingManager and,
 * if the tab's list is non-empty, enables the main activity's download button.
 */
package video.download;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

import app.browser.BrowserUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;

public final class VideoProbeTask extends AsyncTask<Void, Void, Void> {
    private final Activity activity;
    private final String url;
    private final int tabId;
    private final String pageTitle;
    /**
     * Connect and read timeout in milliseconds.
     */
    private int timeoutMs = 1000;
    /**
     * Byte threshold: known lengths at or below it are skipped, while an unknown length (-1) does
     * not block adding.
     */
    private Long sizeLimit = 150000L;

    public VideoProbeTask(int tabId, Activity activity, String url, String pageTitle) {
        this.url = url;
        this.activity = activity;
        this.tabId = tabId;
        this.pageTitle = pageTitle;
    }

    @Override
    protected final Void doInBackground(Void[] p1) {
        String link = url;
        Long contentSize = -1L;
        String contentType = "";
        int tab = tabId;
        // Skipping known links avoids a network request for them.
        if (VideoDownloaderItem.isInVideoList(link, tab)) {
            return null;
        } else {
            URL connectionUrl = null;
            HttpURLConnection httpConnection = null;
            try {
                connectionUrl = new URL(link);
                httpConnection = (HttpURLConnection)
                        connectionUrl.openConnection(Proxy.NO_PROXY);
                String cookie = CookieManager.getInstance().getCookie(link);
                httpConnection.setDoInput(true);
                httpConnection.setConnectTimeout(timeoutMs);
                httpConnection.setReadTimeout(timeoutMs);
                if (cookie != null && !cookie.isEmpty()) {
                    httpConnection.addRequestProperty("Cookie", cookie);
                }
                httpConnection.setInstanceFollowRedirects(true);
                // Reading a header makes HttpURLConnection connect implicitly, so no explicit
                // connect() is needed.
                contentType = httpConnection.getContentType();
                try {
                    // getContentLength gives -1 when the length is missing or above
                    // Integer.MAX_VALUE; the raw header is then parsed as a long, and a missing
                    // header throws NumberFormatException, giving -1.
                    contentSize = Long.parseLong(String.valueOf(httpConnection.getContentLength()));
                    if (contentSize <= 0L) {
                        try {
                            contentSize = Long.parseLong(httpConnection.getHeaderField("Content-Length"));
                        } catch (NumberFormatException nfe) {
                            contentSize = -1L;
                        }
                    }
                } catch (Exception e1) {
                    contentSize = -1L;
                }
            } catch (Exception e) {
                // After a failed connection contentType stays "" and contentSize -1, and ""
                // contains no "video", so the bean is not added.
                Exception ex = e;
                CrashLogHelper.logError(ex, "HTTP_CONNECTION", "l", CrashLogLevel.ERROR);
            } finally {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
            VideoDownloaderBean bean = new VideoDownloaderBean();
            try {
                // Keeps only scheme and host, dropping port and path; a malformed link leaves
                // connectionUrl null, and the resulting NullPointerException is caught.
                URI baseUrl = new URI(connectionUrl.getProtocol() + "://" + connectionUrl.getHost());
                bean.setBaseUrl(baseUrl);
            } catch (URISyntaxException | NullPointerException urise) {
                CrashLogHelper.logError(urise, "SET_BASE_URL", "l", CrashLogLevel.ERROR);
            }
            try {
                bean.setSdurlSize(String.valueOf(contentSize));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bean.setVideoTitle(buildFileName());
                // only large enough videos that are not listed yet get added
                if (contentType != null && !contentType.contains("video")
                        || contentSize.longValue() != -1L && contentSize <= sizeLimit
                        || VideoDownloaderItem.isInVideoList(link, tab)) {
                    contentType.contains("json");
                } else {
                    // Reached, e.g., for "video/mp4" at 2,000,000 bytes or for a null type with
                    // unknown length; "video/mp4" at 100,000 bytes is skipped.
                    bean.setSdurl(link);
                    VideoDownloaderItem.addInVideoList(bean, tab, pageTitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        LoadingManager.getInstance().onTaskFinished();
        Activity activity = this.activity;
        // The button is only switched on when the tab has at least one listed video.
        if (activity instanceof BrowserMainActivity && VideoDownloaderItem.getVideoList(tabId).size() > 0) {
            ((BrowserMainActivity)activity).updateVideoDownloadButton(true, false);
        }
    }

    /**
     * Builds "vid_" + the site short name + "_" + epoch milliseconds + ".mp4", e.g. short name
     * "abc" at time 1000 gives "vid_abc_1000.mp4".
     */
    public final String buildFileName() {
        String out = "vid";
        out += "_" + BrowserUtils.getSiteShortName(pageTitle);
        out += "_" + new Date().getTime();
        out += ".mp4";
        return out;
    }
}
