/*
 * Fills in the size of a direct video or audio entry off the UI thread by reading the
 * Content-Length of its base URL. On the main thread it then refreshes the adapter row, passes the
 * bean to the bottom-sheet callback and tells LoadingManager the task finished. Entries with
 * "_testaudio" in the URL are sized from the same URL without that marker, at one tenth of its
 * length, and only while their size is still "0".
 */
package video.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.browser.videodownloader.VideoSizesBean;

import app.download.actions.BottomSheetCallbacks;
import app.download.actions.VideoSizesAdapter;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class VideoSizeTask2 extends AsyncTask<Void, Void, VideoSizesBean> {
    private final VideoSizesBean sizes;
    private final VideoSizesAdapter adapter;
    private final SizeCallback callback;
    /**
     * Adapter row refreshed when the task finishes.
     */
    private int position;

    public VideoSizeTask2(VideoSizesBean sizes, VideoSizesAdapter adapter, int position, BottomSheetCallbacks callback) {
        this.sizes = sizes;
        this.adapter = adapter;
        this.position = position;
        this.callback = callback;
    }

    @Override
    protected final VideoSizesBean doInBackground(Void[] p1) {
        // Prepared only when this pool thread has no Looper yet, since a second Looper.prepare
        // throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        VideoSizesBean videoSizesBean = sizes;
        String srcurl = sizes.getBaseUrl().toString();
        Uri src_uri = Uri.parse(srcurl);
        // A host-less URI or a "file" scheme makes the task return null with no request made.
        if (src_uri.getHost() == null
                || src_uri.getScheme() == null
                || "file://".startsWith(src_uri.getScheme())) {
            // 如果URI不合法則返回
            videoSizesBean = null;
        } else {
            if (!srcurl.equals("") && srcurl.startsWith("http")) {
                try {
                    if (!sizes.getBaseUrl().toString().contains("_testaudio")) {
                        URL uconn = new URL(srcurl);
                        // getContentLength sends the request itself and returns -1 when no length
                        // is given, so the stored size can be "-1".
                        HttpURLConnection conn = (HttpURLConnection) uconn.openConnection(Proxy.NO_PROXY);
                        int l = conn.getContentLength();
                        conn.disconnect();
                        sizes.setSize(String.valueOf(l));
                    } else if (sizes.getBaseUrl().toString().contains("_testaudio")) {
                        // Only a size of "0" is recalculated, so an earlier result is never
                        // replaced; e.g. "x_testaudio.mp4" is sized by requesting "x.mp4".
                        if (sizes.getSize().equals("0")) {
                            srcurl = srcurl.replace("_testaudio", "");
                            URL uconn = new URL(srcurl);
                            HttpURLConnection conn = (HttpURLConnection) uconn.openConnection(Proxy.NO_PROXY);
                            long l = conn.getContentLength();
                            conn.disconnect();
                            // E.g. a length of 8,000,000 becomes 800,000, while -1 is stored
                            // unchanged.
                            if (l > 0) {
                                // mp4a的audio = video_size / 10
                                l = (int) (l * 0.1);
                            }
                            sizes.setSize(String.valueOf(l));
                        }
                    }
                } catch (Exception e) {
                    // A failed request leaves the size text as it was.
                    e.toString();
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
        // Exceptions from the adapter or callback are printed, and LoadingManager is still
        // notified.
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
