/*
 * Works out the download size of an HLS entry off the UI thread. It fetches the playlist at the
 * entry's base URL into a cache file named from the URL's hash, parses it, and turns each .ts or
 * .m4s track into an absolute slice URL stored on the entry. It then sums the slice sizes into the
 * entry's size text. doInBackground changes the shared VideoSizesBean in place and returns it, or
 * returns null for a host-less or file URI. onPostExecute then refreshes the adapter row, hands
 * the result to the bottom-sheet callback and reports completion to LoadingManager.
 */
package video.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.browser.m3u8.Encoding;
import com.lorbevel.browser.m3u8.PlaylistValidation;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import app.download.actions.BottomSheetCallbacks;
import app.download.actions.VideoSizesAdapter;
import parser.ParserConfig;
import playlist.M3u8Segment;
import playlist.Playlist;
import download.storage.SliceInfo;
import app.browser.UrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public final class M3u8SliceTask extends AsyncTask<Void, Void, VideoSizesBean> {
    private final VideoSizesBean sizes;
    private final VideoSizesAdapter adapter;
    /**
     * Adapter row that is refreshed once the size is known.
     */
    private final int position;
    private final SizeCallback callback;
    /**
     * Directory holding the downloaded playlist copies; once a copy exists it is parsed again
     * rather than fetched again.
     */
    private final File cacheDir;

    public M3u8SliceTask(File cacheDir, VideoSizesBean sizes, VideoSizesAdapter adapter, int position, BottomSheetCallbacks callback) {
        this.cacheDir = cacheDir;
        this.sizes = sizes;
        this.adapter = adapter;
        this.position = position;
        this.callback = callback;


    }

    @Override
    protected final VideoSizesBean doInBackground(Void[] p1) {
        // Looper.prepare throws if the thread already has a Looper, so it is only called on a pool
        // thread that has none yet.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Summed byte size of all slices, held as an int.
        int calcd_sz = 0;
        // The returned bean is the same object that gets changed below, so callers see any slices
        // added even when parsing stops early.
        VideoSizesBean videoSizesBean = sizes;
        String srcurl = sizes.getBaseUrl().toString();
        Uri src_uri = Uri.parse(srcurl);

        if (src_uri.getHost() == null
                || src_uri.getScheme() == null
                || "file://".startsWith(src_uri.getScheme())) {
            // 如果URI不合法則返回
            videoSizesBean = null;
        } else {
            // Only URLs starting with "http" or containing ".m3u8" go on; any other URL gets the
            // bean back unchanged.
            if (!srcurl.equals("") && (srcurl.startsWith("http") || srcurl.endsWith(".m3u8") || srcurl.contains(".m3u8"))) {
                // The cache name comes from String.hashCode, e.g. a URL hashing to -123 is stored
                // as "-123.m3u8".
                final String hs = String.valueOf(srcurl.hashCode()) + ".m3u8";
                final File cache = new File(cacheDir, hs);

                if (!cache.exists()) {
                    HttpURLConnection uc = null;
                    try {
                        URL u = new URL(src_uri.toString());
                        uc = (HttpURLConnection) u.openConnection();
                        String userCookie = CookieManager.getInstance().getCookie(src_uri.toString());
                        uc.setDoInput(true);
                        // One-second limits; a slow server ends in an exception, and the catch
                        // below removes any partly written file.
                        uc.setConnectTimeout(1000);
                        uc.setReadTimeout(1000);
                        // The WebView's cookies are sent so playlists that need the page's session
                        // still load.
                        if (userCookie != null && !userCookie.isEmpty()) {
                            uc.addRequestProperty("Cookie", userCookie);
                        }
                        uc.connect();
                        // A non-200 reply writes no cache file, so the existence check further
                        // down returns the bean unsized.
                        if (uc.getResponseCode() != 200) {
                            uc.getResponseCode();
                            uc.getResponseMessage();
                            InputStream es = uc.getErrorStream();
                            if (es != null) {
                                es.close();
                            }
                        } else {
                            try (InputStream is = uc.getInputStream();
                                 FileOutputStream os = new FileOutputStream(cache)) {
                                int l;
                                // Copies the body byte by byte into the cache file.
                                while ((l = is.read()) != -1) {
                                    os.write(l);
                                }
                                os.flush();
                            }
                        }
                    } catch (IOException ioe) {
                        // a failed download leaves no playlist to parse
                        cache.delete();
                    } catch (Exception e) {
                        // a failed download leaves no playlist to parse
                        cache.delete();
                    } finally {
                        // Runs for success and failure alike, so the connection is released in
                        // every case.
                        if (uc != null) {
                            uc.disconnect();
                        }
                    }
                }

                try {
                    // Stops when nothing was cached, or when the URL lacks ".m3u8"; an http URL
                    // without it is downloaded but never parsed.
                    if (!cache.exists()) return videoSizesBean;
                    String surl1 = srcurl;
                    if (!surl1.contains(".m3u8")) return videoSizesBean;
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                    return videoSizesBean;
                }

                try (FileInputStream infile = new FileInputStream(cache)) {
                    // Clearing first keeps a rerun from duplicating slices, so sliceIndex starts
                    // at 0 and the first slice gets 1.
                    sizes.getSlices().clear();
                    Encoding encoding = Encoding.UTF_8;
                    // Any parse or URI error falls to the empty catch at the end, leaving the
                    // slices added so far and the old size.
                    Playlist yep = new PlaylistValidation(infile, ParserConfig.DEFAULT).parse();
                    // A playlist with no media playlist leaves the slice list empty and the size
                    // untouched.
                    if (yep.hasMediaPlaylist()) {
                        List<M3u8Segment> m3u8Slices = yep.getMediaPlaylist().getTracks();
                        int sliceIndex = sizes.getSlices().size();
                        for (M3u8Segment slice : m3u8Slices) {
                            String sliceSourceUrl0 = slice.getUri();
                            String sliceSourceUrl1;
                            String sliceSourceUrl2;
                            // The raw path is tested so a query does not hide the extension, e.g.
                            // "a.ts?token=x" still ends in ".ts"; tracks with any other extension
                            // are skipped and get no index.
                            URI sliceUri = new URI(sliceSourceUrl0);
                            if (slice.getUri().startsWith("http") && (sliceUri.getRawPath().endsWith(".ts") || sliceUri.getRawPath().endsWith(".m4s"))) {
                                sliceSourceUrl1 = slice.getUri();
                                // Besides the full URL, each slice keeps its query-stripped form.
                                sliceSourceUrl2 = UrlUtils.stripQuery(slice.getUri());
                                SliceInfo m3u8Slice = new SliceInfo(sliceSourceUrl1, sliceSourceUrl2);
                                // Incremented before use, so indices run from 1 in playlist order.
                                sliceIndex++;
                                m3u8Slice.sliceIndex = sliceIndex;
                                sizes.getSlices().add(m3u8Slice);
                                Objects.toString(sizes);
                                src_uri.getLastPathSegment();
                                continue;
                            }
                            if (slice.getUri().startsWith("/") && (sliceUri.getRawPath().endsWith(".ts") || sliceUri.getRawPath().endsWith(".m4s"))) {
                                // A root-relative URI such as "/seg/1.ts" gets the playlist's
                                // scheme and encoded authority put in front of it.
                                sliceSourceUrl1 = src_uri.getScheme() + "://" + src_uri.getEncodedAuthority() + slice.getUri();
                                sliceSourceUrl2 = UrlUtils.stripQuery(slice.getUri());
                                SliceInfo m3u8Slice = new SliceInfo(sliceSourceUrl1, sliceSourceUrl2);
                                sliceIndex++;
                                m3u8Slice.sliceIndex = sliceIndex;
                                sizes.getSlices().add(m3u8Slice);
                                Objects.toString(sizes);
                                src_uri.getLastPathSegment();
                                continue;
                            }
                            if (sliceUri.getRawPath().endsWith(".ts") || sliceUri.getRawPath().endsWith(".m4s")) {
                                // A plain relative URI is appended to the playlist's folder URL
                                // from UrlUtils.playlistFolder.
                                sliceSourceUrl1 = UrlUtils.playlistFolder(src_uri) + slice.getUri();
                                sliceSourceUrl2 = UrlUtils.stripQuery(slice.getUri());
                                SliceInfo m3u8Slice = new SliceInfo(sliceSourceUrl1, sliceSourceUrl2);
                                sliceIndex++;
                                m3u8Slice.sliceIndex = sliceIndex;
                                sizes.getSlices().add(m3u8Slice);
                                Objects.toString(sizes);
                                src_uri.getLastPathSegment();
                            }
                        }
                        Objects.toString(sizes);

                        // The total comes from UrlUtils.totalDownloadSize over the collected
                        // slices.
                        calcd_sz = UrlUtils.totalDownloadSize(sizes.getSlices());
                        Objects.toString(sizes);
                        if (sizes.getBaseUrl().toString().contains("_testaudio")) {
                            // Entries marked "_testaudio" take one tenth, e.g. 5,000,000 becomes
                            // 500,000; the cast truncates any fraction.
                            calcd_sz = (int) (calcd_sz * 0.1);
                            Objects.toString(sizes);
                        }
                        // The size text is only overwritten by a positive total; zero keeps the
                        // earlier value.
                        if (calcd_sz > 0) {
                            sizes.setSize(String.valueOf(calcd_sz));
                            Objects.toString(sizes);
                        } else {
                            Objects.toString(sizes);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return videoSizesBean;
    }

    @Override
    protected final void onPostExecute(VideoSizesBean result) {
        VideoSizesBean videoSizesBean = result;
        RecyclerView.Adapter vsa = adapter;
        super.onPostExecute(videoSizesBean);
        // Any exception from the adapter or the callback is printed, and LoadingManager is still
        // told the task finished.
        try {
            vsa.notifyItemChanged(position);
            vsa.notifyDataSetChanged();
            ((BottomSheetCallbacks) callback).onResult(videoSizesBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingManager.getInstance().onTaskFinished();
    }
}
