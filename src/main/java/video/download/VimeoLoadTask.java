/*
 * Reads a video page's JSON config and turns its progressive file list into one downloadable entry
 * with a size per resolution, falling back to HLS streams when that list is empty or missing.
 * doInBackground fetches the URL, sending the WebView's cookies, into a cache file named by the
 * URL's hash, then reads it back and walks request.files. Progressive entries go to saveVideoList,
 * which replaces the video list at index. Otherwise parseHlsCdns clears that list and hands one
 * CDN url to an M3u8DownloadTask. onPostExecute enables the download button when the list is not
 * empty, then reports to LoadingManager.
 */
package video.download;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.CookieManager;

import com.lorbevel.browser.beans.VimeoProgressive;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import app.browser.BrowserUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VimeoLoadTask extends AsyncTask<Void, Void, Void>  {

    private final String domainName;
    /**
     * sdUrl is stored on the bean and on every size as given, is passed as the list's site
     * argument, and feeds buildVideoFileName.
     */
    private final String sdUrl, url;
    private final Activity activity;
    /**
     * Key of the video list that results go to; onPostExecute checks the same list.
     */
    private final int index;

    public VimeoLoadTask(String url, final Activity activity, int index, String sdUrl) {
        this.url        = url;
        this.activity   = activity;
        this.index      = index;
        this.sdUrl      = sdUrl;
        this.domainName = "";
    }

    @Override
    protected Void doInBackground(Void[] params) {

        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        final File cacheDir = activity.getCacheDir();

        Uri uri = Uri.parse(url);

        String domainName;
        // Host and scheme must both parse and the URL must start with http; otherwise nothing is
        // fetched or listed.
        if (uri.getHost() != null && (domainName = uri.getScheme()) != null
                && !"file://".startsWith(domainName)) {
            domainName = url;
        } else {
            return null;
        }

        if (domainName == "" || !domainName.startsWith("http")) {
            return null;
        }

        // The same page URL maps to the same cache file, so an existing file is parsed without a
        // new request.
        String fileNamePrefix = String.valueOf(domainName.hashCode());
        File   cacheFile      = new File(cacheDir, fileNamePrefix);

        if (!cacheFile.exists()) {
            HttpURLConnection urlConn = null;
            InputStream       is      = null;
            FileOutputStream  wr      = null;

            try {
                URL url = new URL(uri.toString());
                urlConn = (HttpURLConnection) url.openConnection();

                // Cookies the WebView holds for this URL are sent with the request.
                String cookie = CookieManager.getInstance().getCookie(uri.toString());

                urlConn.setDoInput(true);
                // Connect and read each time out after one second.
                urlConn.setConnectTimeout(1000);
                urlConn.setReadTimeout(1000);

                if (cookie != null && !cookie.isEmpty()) {
                    urlConn.addRequestProperty("Cookie", cookie);
                }

                urlConn.connect();

                // Any other status writes nothing and leaves no cache file. The read below then
                // yields an empty string, and JSON parsing fails.
                if (urlConn.getResponseCode() == 200) {
                    is = urlConn.getInputStream();

                    new BufferedReader(new InputStreamReader(is));

                    wr = new FileOutputStream(cacheFile);

                    int data;
                    while((data = is.read()) != -1) { wr.write(data); }

                    wr.flush();
                }
            } catch (Exception ignored) {
                BrowserUtils.closeQuietly(wr);
                // On any failure the partly written file is closed and deleted, so a later run
                // fetches again instead of parsing a truncated answer.
                cacheFile.delete();
            } finally {
                BrowserUtils.closeQuietly(is);
                BrowserUtils.closeQuietly(wr);
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }

        }

        StringBuilder builder = new StringBuilder();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(cacheFile));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception ignored) {} finally {
            BrowserUtils.closeQuietly(br);
        }

        try {
            ArrayList<VimeoProgressive> progressiveList = new ArrayList<>();

            // Empty or non-object text throws here and is caught below, leaving the video list
            // untouched.
            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONObject jsonRequest;
            JSONObject jsonFiles;
            JSONArray  progressive;
            JSONObject tmpObject;
            // Without request or files nothing is listed and no HLS fallback runs.
            if (jsonObject.has("request")) {
                jsonRequest = jsonObject.getJSONObject("request");
                if (jsonRequest.has("files")) {
                    jsonFiles   = jsonRequest.getJSONObject("files");
                    if (jsonFiles.has("progressive")) {
                        progressive = jsonFiles.getJSONArray("progressive");
                        progressive.length();
                        // Each entry must carry height, width, url and profile. One missing key,
                        // or an element that is not an object, throws and drops the whole list.
                        for (int i = 0; i < progressive.length(); i++) {
                            VimeoProgressive vimeoProgressive = new VimeoProgressive();
                            tmpObject = (JSONObject) progressive.get(i);
                            vimeoProgressive.setHeight(tmpObject.getInt("height"));
                            vimeoProgressive.setWidth(tmpObject.getInt("width"));
                            vimeoProgressive.setUrl(tmpObject.getString("url"));
                            vimeoProgressive.setProfile(tmpObject.getString("profile"));
                            progressiveList.add(vimeoProgressive);
                        }

                        // An empty progressive array is treated like a missing one and falls back
                        // to HLS.
                        if (progressiveList.size() == 0) {
                            parseHlsCdns(jsonFiles);
                            return null;
                        } else {
                            saveVideoList(progressiveList, uri);
                        }
                    } else {
                        parseHlsCdns(jsonFiles);
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (activity instanceof BrowserMainActivity) {
            // The button is updated only when the list at index holds at least one entry by the
            // time this runs.
            if (VideoDownloaderItem.getVideoList(index).size() > 0) {
                ((BrowserMainActivity) activity).updateVideoDownloadButton(true, false);
            }
        }

        LoadingManager.getInstance().onTaskFinished();
    }

    /**
     * The short site name comes from sdUrl; the millisecond time keeps names apart across calls.
     */
    public String buildVideoFileName() {
        return "vid_" + BrowserUtils.getSiteShortName(sdUrl) + "_" + new Date().getTime() + ".mp4";
    }

    /**
     * The list at index is cleared once cdns is found, even if no CDN qualifies. Only the first
     * key, in iteration order, whose value is an object is used: one M3u8DownloadTask starts and
     * the method returns.
     */
    private void parseHlsCdns(JSONObject hls) {
        JSONObject hlsObject, hlsCdns;
        try {
            if (hls.has("hls")) {
                hlsObject = hls.getJSONObject("hls");
                if (hlsObject.has("cdns")) {
                    hlsCdns = hlsObject.getJSONObject("cdns");
                    Iterator<String> cdnIt = hlsCdns.keys();
                    VideoDownloaderItem.cleanVideoList(index);
                    while (cdnIt.hasNext()) {
                        String cur = cdnIt.next();
                        if (hlsCdns.get(cur) instanceof JSONObject) {
                            String url = ((JSONObject) hlsCdns.get(cur)).getString("url");
                            new M3u8DownloadTask(url, activity, index, sdUrl, this.domainName).executeOnExecutor(LoadingManager.getInstance());
                            return;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    private void saveVideoList(ArrayList<VimeoProgressive> progressiveList, Uri uri) {
        final int index = this.index;
        final String sdUrl = this.sdUrl;

        try {
            VideoDownloaderBean videoDownloadBean = new VideoDownloaderBean();

            String baserUrl = uri.getScheme() + "://" + uri.getHost();
            videoDownloadBean.setBaseUrl(new URI(baserUrl));
            videoDownloadBean.setVideoTitle(buildVideoFileName());
            videoDownloadBean.setSdurl(sdUrl);

            for (int i = 0; i < progressiveList.size(); i++) {
                // The label is built from height, so a 720-high entry is shown as "720p". The
                // size starts as "0".
                videoDownloadBean.getSizes().add(
                        new VideoSizesBean(sdUrl, null, progressiveList.get(i).getHeight() + "p", "0",
                                new URI(progressiveList.get(i).getUrl())));
            }

            // The list is cleared just before the bean is added, so it ends with this single
            // entry. A failure earlier, such as a malformed entry URL in the loop, leaves the old
            // list as it was.
            VideoDownloaderItem.setDomainNameToken(this.domainName);
            VideoDownloaderItem.cleanVideoList(index);
            VideoDownloaderItem.addInVideoList(videoDownloadBean, index, sdUrl);
        } catch (Exception ignored) {}
    }

}
