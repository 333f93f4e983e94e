/*
 * Fetches an HLS playlist into the app cache and turns it into video entries for one browser tab.
 * doInBackground downloads the playlist only when no cached copy exists, then reads it line by
 * line. Each matched #EXT-X-STREAM-INF line and the URL after it become a resolution variant of a
 * VideoDownloaderBean, which is registered in VideoDownloaderItem's per-tab list. A playlist with
 * no such lines is parsed as a media playlist: .ts and .m4s entries become numbered slices, and
 * nested .m3u8 entries are posted to the main thread. startDownload builds a child task with the
 * parent's tab, page and token, and onPostExecute updates the activity's button and reports the
 * finish to LoadingManager.
 */
package video.download;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.tasks.ActionRunnable;

import com.lorbevel.browser.m3u8.Encoding;
import com.lorbevel.browser.m3u8.PlaylistValidation;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import download.storage.SliceInfo;
import parser.ParserConfig;
import playlist.M3u8Segment;
import playlist.Playlist;

public final class M3u8DownloadTask extends AsyncTask<Void, Void, Void> {
    private final Activity activity;
    private final String m3u8Url;
    private final int tabId;
    private final String pageUrl;
    /**
     * Compared with the token stored in VideoDownloaderItem: when they are equal and the playlist
     * has no stream info lines, no segments are parsed.
     */
    private final String domainToken;

    // Starts a new task for a nested playlist, with the settings of the parent task.
    public static void startDownload(M3u8DownloadTask parent, M3u8Segment segment) {
        // The child URL loses its query, so its cache file name, which is a hash of this string,
        // is shared by every query variant of the same playlist.
        String segmentUrl = UrlUtils.stripQuery(segment.getUri());
        // Runs on LoadingManager's executor, and onPostExecute balances it with onTaskFinished.
        new M3u8DownloadTask(
            segmentUrl,
            parent.activity,
            parent.tabId,
            parent.pageUrl,
            parent.domainToken
        ).executeOnExecutor(LoadingManager.getInstance());
    }

    public M3u8DownloadTask(String m3u8Url, Activity activity, int tabId, String pageUrl, String domainToken) {
        this.m3u8Url = m3u8Url;
        this.activity = activity;
        this.tabId = tabId;
        this.pageUrl = pageUrl;
        this.domainToken = domainToken;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // prepare() throws if this thread has a Looper already, and executor threads are reused,
        // hence the check.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        File cacheDir = this.activity.getCacheDir();
        Uri uri = Uri.parse(this.m3u8Url);
        if (uri.getHost() == null || uri.getScheme() == null || "file://".startsWith(uri.getScheme()) || this.m3u8Url.equals("") || !(this.m3u8Url.startsWith("http") || this.m3u8Url.endsWith(".m3u8") || this.m3u8Url.contains(".m3u8"))) {
            return null;
        }
        // The cache name is the URL's hashCode, so a repeat request for the same URL string skips
        // the network and reparses the stored file.
        File file = new File(cacheDir, String.valueOf(this.m3u8Url.hashCode()) + ".m3u8");
        if (!file.exists()) {
            HttpURLConnection httpURLConnection = null;
            try {
                String urlString = uri.toString();
                // The cookie is looked up but not sent with this request.
                CookieManager.getInstance().getCookie(uri.toString());
                httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
                httpURLConnection.setDoInput(true);
                // Connect and read timeouts are one second each.
                httpURLConnection.setConnectTimeout(1000);
                httpURLConnection.setReadTimeout(1000);
                httpURLConnection.connect();
                // Only a 200 response writes the file. On any other code no file exists, so the
                // later FileReader and FileInputStream fail and their IOException catches end the
                // work quietly.
                if (httpURLConnection.getResponseCode() == 200) {
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // Copies one byte per read call until end of stream.
                        int read = inputStream.read();
                        while (read != -1) {
                            fileOutputStream.write(read);
                            read = inputStream.read();
                        }
                        fileOutputStream.flush();
                    }
                }
            } catch (IOException ioException) {
                // Removes a partial file so the next task with this URL downloads again instead of
                // reading a truncated cache.
                file.delete();
            } catch (Exception exception) {
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        try {
            if (this.m3u8Url.contains(".m3u8")) {
                this.m3u8Url.contains("manifest");
            }
            VideoDownloaderBean videoDownloaderBean = new VideoDownloaderBean();
            videoDownloaderBean.setBaseUrl(new URI(uri.getScheme() + "://" + uri.getHost()));
            videoDownloaderBean.setVideoTitle(buildTitle());
            videoDownloaderBean.setSdurl(uri.toString());
            // BANDWIDTH must come before RESOLUTION on the line. For
            // "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720", group 1 is "1280000" and
            // group 2 is "1280x720".
            Pattern pattern = Pattern.compile("^#EXT-X-STREAM-INF:.*BANDWIDTH=(\\d+).*RESOLUTION=([\\dx]+).*");
            boolean foundMedia = false;
            // Set after a matched stream info line, until the following URL line is read.
            boolean awaitingStreamUrl = false;
            String bandwidth = "";
            String resolution = bandwidth;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                        // Set even when the pattern fails, so such a playlist still takes the
                        // variant branch below, but no URL is awaited.
                        foundMedia = true;
                        Matcher matcher = pattern.matcher(line);
                        if (matcher.find()) {
                            bandwidth = matcher.group(1);
                            resolution = matcher.group(2);
                            if (resolution.contains("x")) {
                                // Keeps the height and appends "p": "1280x720" becomes "720p".
                                resolution = String.valueOf(resolution.substring(resolution.indexOf("x") + 1)) + "p";
                            }
                            awaitingStreamUrl = true;
                        }
                    } else if (awaitingStreamUrl) {
                        if (line.startsWith("/")) {
                            line = uri.getScheme() + "://" + uri.getEncodedAuthority() + line;
                        } else if (!line.startsWith("http")) {
                            line = UrlUtils.playlistFolder(uri) + line;
                        }
                        // A variant with an already seen resolution updates the URL of every
                        // matching entry instead of adding a duplicate.
                        boolean replaced = false;
                        int index = 0;
                        Iterator<VideoSizesBean> sizeIterator = videoDownloaderBean.getSizes().iterator();
                        while (sizeIterator.hasNext()) {
                            VideoSizesBean sizeBean = sizeIterator.next();
                            if (sizeBean.getResolution().equals(resolution)) {
                                sizeBean.setSecUrl(new URI(line));
                                videoDownloaderBean.getSizes().set(index, sizeBean);
                                replaced = true;
                            }
                            index++;
                        }
                        if (!replaced) {
                            // A new resolution is appended with the page URL, the last matched
                            // bandwidth and an empty fourth field.
                            videoDownloaderBean.getSizes().add(new VideoSizesBean(this.pageUrl, bandwidth, resolution, "", new URI(line)));
                        }
                        awaitingStreamUrl = false;
                    } else {
                        continue;
                    }
                }
            } catch (IOException ioException) {
            }
            // Variant branch: the bean is added only if its URL is not already listed for this
            // tab.
            if (foundMedia) {
                if (!VideoDownloaderItem.isInVideoList(videoDownloaderBean.getSdurl(), this.tabId)) {
                    videoDownloaderBean.setSdurlSize(String.valueOf(UrlUtils.totalDownloadSize(videoDownloaderBean.getSlices())));
                    if (!this.pageUrl.contains("twitter.com")) {
                        // Replaces the tab's earlier entries, except for pages whose URL contains
                        // twitter.com, where entries accumulate.
                        VideoDownloaderItem.cleanVideoList(this.tabId);
                    }
                    VideoDownloaderItem.setDomainNameToken(this.domainToken);
                    VideoDownloaderItem.addInVideoList(videoDownloaderBean, this.tabId, this.pageUrl);
                    videoDownloaderBean.getVideoTitle();
                    videoDownloaderBean.getSdurl();
                }
            } else if (VideoDownloaderItem.getDomainNameToken().equals(this.domainToken)) {
                videoDownloaderBean.getVideoTitle();
                videoDownloaderBean.getSdurl();
            } else {
                videoDownloaderBean.getVideoTitle();
                videoDownloaderBean.getSdurl();
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    Encoding encoding = Encoding.UTF_8;
                    Playlist playlist = new PlaylistValidation(fileInputStream, ParserConfig.DEFAULT).parse();
                    if (playlist.hasMediaPlaylist()) {
                        for (M3u8Segment segment : (List<M3u8Segment>) playlist.getMediaPlaylist().getTracks()) {
                            String segmentUrl = segment.getUri();
                            URI segmentUri = new URI(segmentUrl);
                            // Three resolutions of a .ts or .m4s path: absolute http URLs as
                            // given, root-relative ones joined to scheme and authority, others
                            // joined to the playlist folder.
                            if (segment.getUri().startsWith("http") && (segmentUri.getRawPath().endsWith(".ts") || segmentUri.getRawPath().endsWith(".m4s"))) {
                                SliceInfo sliceInfo = new SliceInfo(segment.getUri(), UrlUtils.stripQuery(segment.getUri()));
                                // Slice indexes start at 1: the first slice added gets 1, the
                                // second 2.
                                sliceInfo.sliceIndex = videoDownloaderBean.getSlices().size() + 1;
                                videoDownloaderBean.getSlices().add(sliceInfo);
                                foundMedia = true;
                            } else if (segment.getUri().startsWith("/") && (segmentUri.getRawPath().endsWith(".ts") || segmentUri.getRawPath().endsWith(".m4s"))) {
                                SliceInfo sliceInfo2 = new SliceInfo(uri.getScheme() + "://" + uri.getEncodedAuthority() + segment.getUri(), UrlUtils.stripQuery(segment.getUri()));
                                sliceInfo2.sliceIndex = videoDownloaderBean.getSlices().size() + 1;
                                videoDownloaderBean.getSlices().add(sliceInfo2);
                                foundMedia = true;
                            } else if (segmentUri.getRawPath().endsWith(".ts") || segmentUri.getRawPath().endsWith(".m4s")) {
                                SliceInfo sliceInfo3 = new SliceInfo(UrlUtils.playlistFolder(uri) + segment.getUri(), UrlUtils.stripQuery(segment.getUri()));
                                sliceInfo3.sliceIndex = videoDownloaderBean.getSlices().size() + 1;
                                videoDownloaderBean.getSlices().add(sliceInfo3);
                                foundMedia = true;
                            } else if (Uri.parse(UrlUtils.stripQuery(segment.getUri())).getPath().endsWith(".m3u8")) {
                                // A nested playlist is not parsed here. It is posted to the
                                // main thread, which starts a task of its own for it.
                                new Handler(Looper.getMainLooper()).post(new ActionRunnable(12, this, segment));
                            }
                        }
                    }
                    // The bean is registered once, after all segments are added, and only when at
                    // least one slice was found.
                    if (foundMedia && !VideoDownloaderItem.isInVideoList(videoDownloaderBean.getSdurl(), this.tabId)) {
                        VideoDownloaderItem.setDomainNameToken(this.domainToken);
                        VideoDownloaderItem.addInVideoList(videoDownloaderBean, this.tabId, this.pageUrl);
                        videoDownloaderBean.getVideoTitle();
                        videoDownloaderBean.getSdurl();
                    }
                } catch (IOException ioException) {
                }
            }


            return null;
        } catch (Exception e) {
            // Any other failure, such as a malformed URI from a playlist line, ends the task after
            // printing the trace.
            e.printStackTrace();
            return null;
        }

    }

    private String buildTitle() {
        // Produces e.g. "vid_" + the site's short name + "_" + the current epoch milliseconds +
        // ".m3u8", so titles from the same site differ by time.
        return "vid_" + BrowserUtils.getSiteShortName(this.pageUrl) + "_" + new Date().getTime() + ".m3u8";
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The button is enabled only for the browser activity and only when the tab's list holds
        // at least one entry.
        if (this.activity instanceof BrowserMainActivity) {
            if (VideoDownloaderItem.getVideoList(this.tabId).size() > 0) {
                ((BrowserMainActivity) this.activity).updateVideoDownloadButton(true, false);
            }
        }
        LoadingManager.getInstance().onTaskFinished();
    }
}
