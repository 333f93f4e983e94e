/*
 * Downloads the playlist behind one chosen resolution variant and appends its media segments to
 * the given downloader bean as numbered slices. doInBackground fetches the playlist at the
 * variant's base URL into the cache dir, sending the WebView's cookies, unless a file with the
 * same hashed name already exists. It then parses the file as a media playlist and resolves each
 * .ts or .m4s entry against that URL. Nothing is registered or shown here; the bean passed in is
 * changed in place, and onPostExecute only reports the finish to LoadingManager.
 */
package video.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.CookieManager;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;

import com.lorbevel.browser.m3u8.Encoding;
import com.lorbevel.browser.m3u8.PlaylistValidation;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import download.storage.SliceInfo;
import parser.ParserConfig;
import playlist.M3u8Segment;
import playlist.Playlist;

public final class SegmentDownloadTask extends AsyncTask<Void, Void, Void> {
    private final File cacheDir;
    private final VideoSizesBean sizeBean;
    private final VideoDownloaderBean downloaderBean;

    public SegmentDownloadTask(File cacheDir, VideoSizesBean sizeBean, VideoDownloaderBean downloaderBean) {
        this.cacheDir = cacheDir;
        this.sizeBean = sizeBean;
        this.downloaderBean = downloaderBean;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        String baseUrlStr = this.sizeBean.getBaseUrl().toString();
        Uri baseUrl = Uri.parse(baseUrlStr);
        // Same URL checks as the playlist task; a URL that fails them skips all work and the task
        // just finishes.
        if (baseUrl.getHost() != null &&
                baseUrl.getScheme() != null &&
                !"file://".startsWith(baseUrl.getScheme()) &&
                !baseUrlStr.equals("") &&
                (baseUrlStr.startsWith("http") || baseUrlStr.endsWith(".m3u8") || baseUrlStr.contains(".m3u8"))) {

            // Uses the same naming as M3u8DownloadTask, so a playlist one task has cached is
            // reused by the other.
            File file = new File(this.cacheDir, String.valueOf(baseUrlStr.hashCode()) + ".m3u8");

            if (!file.exists()) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                HttpURLConnection urlConnection = null;

                try {
                    String urlStr = baseUrl.toString();
                    urlConnection = (HttpURLConnection) (new URL(urlStr)).openConnection();
                    String cookies = CookieManager.getInstance().getCookie(baseUrl.toString());
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(1000);
                    urlConnection.setReadTimeout(1000);

                    // The cookie header is added only when the WebView has a non-empty cookie
                    // string for this URL.
                    if (cookies != null && !cookies.isEmpty()) {
                        urlConnection.addRequestProperty("Cookie", cookies);
                    }

                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = urlConnection.getInputStream();
                        fileOutputStream = new FileOutputStream(file);

                        // Copies one byte per read call until end of stream.
                        for (int data = inputStream.read(); data != -1; data = inputStream.read()) {
                            fileOutputStream.write(data);
                        }

                        fileOutputStream.flush();
                    }
                } catch (Exception e) {
                    // The output stream is closed before delete so the partial file is not left
                    // open, and any failure removes it so the next run downloads again.
                    BrowserUtils.closeQuietly(fileOutputStream);
                    file.delete();
                } finally {
                    BrowserUtils.closeQuietly(inputStream);
                    BrowserUtils.closeQuietly(fileOutputStream);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }

            try {
                FileInputStream fis = new FileInputStream(file);

                try {
                    // With a null bean or a URL lacking ".m3u8", the file is opened and closed
                    // without parsing.
                    if (this.downloaderBean != null && baseUrlStr.contains(".m3u8")) {
                        Encoding encoding = Encoding.UTF_8;
                        PlaylistValidation m3u8Parser = new PlaylistValidation(fis, ParserConfig.DEFAULT);
                        Playlist playList = m3u8Parser.parse();

                        if (playList.hasMediaPlaylist()) {
                            for (M3u8Segment m3u8Item : (List<M3u8Segment>) playList.getMediaPlaylist().getTracks()) {
                                URI uri = new URI(m3u8Item.getUri());

                                // Absolute http URLs are kept, root-relative ones get scheme and
                                // authority, others are joined to the playlist folder; only .ts
                                // and .m4s paths become slices.
                                if (m3u8Item.getUri().startsWith("http") && (uri.getRawPath().endsWith(".ts") || uri.getRawPath().endsWith(".m4s"))) {
                                    SliceInfo slice = new SliceInfo(m3u8Item.getUri(), UrlUtils.stripQuery(m3u8Item.getUri()));
                                    // Indexes continue from the bean's existing slices: with 3
                                    // already present the next slice gets 4.
                                    slice.sliceIndex = this.downloaderBean.getSlices().size() + 1;
                                    this.downloaderBean.getSlices().add(slice);
                                    this.downloaderBean.getVideoTitle();
                                    baseUrl.getLastPathSegment();
                                } else if (m3u8Item.getUri().startsWith("/") && (uri.getRawPath().endsWith(".ts") || uri.getRawPath().endsWith(".m4s"))) {
                                    SliceInfo slice = new SliceInfo(baseUrl.getScheme() + "://" + baseUrl.getEncodedAuthority() + m3u8Item.getUri(), UrlUtils.stripQuery(m3u8Item.getUri()));
                                    slice.sliceIndex = this.downloaderBean.getSlices().size() + 1;
                                    this.downloaderBean.getSlices().add(slice);
                                    this.downloaderBean.getVideoTitle();
                                    baseUrl.getLastPathSegment();
                                } else if (uri.getRawPath().endsWith(".ts") || uri.getRawPath().endsWith(".m4s")) {
                                    SliceInfo slice = new SliceInfo(UrlUtils.playlistFolder(baseUrl) + m3u8Item.getUri(), UrlUtils.stripQuery(m3u8Item.getUri()));
                                    slice.sliceIndex = this.downloaderBean.getSlices().size() + 1;
                                    this.downloaderBean.getSlices().add(slice);
                                    this.downloaderBean.getVideoTitle();
                                    baseUrl.getLastPathSegment();
                                }
                            }
                        }
                    }
                } catch (Throwable error) {
                    try {
                        fis.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }

                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        LoadingManager.getInstance().onTaskFinished();
    }
}
