/*
 * Fills in the byte size of one video variant by asking its server for the content length, then
 * refreshes that row in the sizes list. doInBackground checks the variant's base URL, opens a
 * direct connection and stores the length on the VideoSizesBean shared with the adapter.
 * onPostExecute runs on the UI thread, notifies the adapter at the given position and reports to
 * LoadingManager.
 */
package video.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.browser.videodownloader.VideoSizesBean;

import app.download.actions.VideoSizesAdapter;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class VideoSizeTask extends AsyncTask<Void, Void, Void> {

    private final VideoSizesAdapter adapter;
    private final VideoSizesBean videoSizes;
    /**
     * Adapter row that shows videoSizes; this is the row notified once the size is known.
     */
    private final int position;

    public VideoSizeTask(VideoSizesBean videoSizes, VideoSizesAdapter adapter, int position) {
        this.videoSizes = videoSizes;
        this.adapter    = adapter;
        this.position   = position;
    }

    @Override
    protected Void doInBackground(Void[] params) {

        String domainName;

        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        final VideoSizesBean videoSizes = this.videoSizes;

        domainName = videoSizes.getBaseUrl().toString();

        Uri uri = Uri.parse(domainName);

        String scheme;
        // Host and scheme must both parse and the URL must start with http; otherwise the size is
        // left as it was.
        if (uri.getHost() != null && (scheme = uri.getScheme()) != null
                && !"file://".startsWith(scheme)) {
        } else {
            return null;
        }

        if (domainName.trim().isEmpty() || !domainName.startsWith("http")) {
            return null;
        }

        // Any failure here, such as a malformed URL or an unreachable host, leaves the size
        // unchanged.
        try {
            URL url = new URL(domainName);

            // Proxy.NO_PROXY makes the request bypass any configured proxy.
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            try {
                // getContentLength connects and returns -1 when the length is unknown or exceeds
                // Integer.MAX_VALUE, so a 3 GB file is stored as "-1".
                videoSizes.setSize(String.valueOf(urlConn.getContentLength()));
            } finally {
                urlConn.disconnect();
            }

        } catch (Exception e) {
            e.toString();
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        final RecyclerView.Adapter listAdapter = adapter;

        super.onPostExecute(result);

        try {
            // The single row is refreshed first, and notifyDataSetChanged then redraws every row.
            listAdapter.notifyItemChanged(position);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached on every path, since exceptions above are caught.
        LoadingManager.getInstance().onTaskFinished();
    }

}
