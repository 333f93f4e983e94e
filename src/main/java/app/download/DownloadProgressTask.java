/*
 * Polls one FFmpeg output file on a background thread and reports how much it has grown.
 * doInBackground first probes the file with MediaMetadataRetriever and ignores any failure. It
 * then loops while the manager's id list still contains this run's execution id. Each growth in
 * file length is published as a byte difference, which onProgressUpdate hands to addProgress under
 * index. The loop ends only when DownloadManager2.removeId takes the id out, normally from
 * FfmpegCallback.
 */
package app.download;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import app.browser.BrowserUtils;

import java.io.File;
import java.util.HashMap;

public final class DownloadProgressTask extends AsyncTask {
    /**
     * Key that addProgress uses to find the task's report.
     */
    private final int index;
    /**
     * Last file length seen, so the published differences add up to the current file length.
     */
    private long bytesRead;
    /**
     * Execution id of the FFmpeg run, compared against the manager's id list.
     */
    private final Long taskId;
    private final DownloadManager2 manager;

    public DownloadProgressTask(DownloadManager2 manager, Long taskId, int index) {
        this.bytesRead = 0L;
        this.manager = manager;
        this.taskId = taskId;
        this.index = index;
    }

    @Override
    protected final Object doInBackground(Object[] paths) {
        String[] pathsArray = (String[]) paths;
        DownloadManager2 mgr = this.manager;
        try {
            String outputPath = pathsArray[0];
            int state = BrowserUtils.DEFAULT_STATE;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Reads the media duration; the value is not kept.
                retriever.setDataSource(outputPath, new HashMap<>());
                String durationStr = retriever.extractMetadata(9);
                int durationMs = Integer.parseInt(durationStr);
            } catch (Exception e) {
                String errorStr = e.toString();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }

            mgr.getIds().size();
            // Reports file growth for as long as the execution id is active.
            while (mgr.getIds().contains(this.taskId)) {
                File file = new File(pathsArray[0]);
                if (file.exists()) {
                    long length = file.length();
                    // Only growth is published: lengths 4096 and then 10000 publish 4096 and then
                    // 5904, while a shrinking or unchanged file publishes nothing.
                    if (this.bytesRead < length) {
                        long diff = length - this.bytesRead;
                        this.bytesRead = length;
                        this.publishProgress(new Long[]{Long.valueOf(diff)});
                    }
                } else {
                    boolean exists = file.exists();
                }
            }
        } catch (Exception e) {
            String errStr = e.toString();
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(Object[] result) {
        Long[] values = (Long[]) result;
        long progress = values[0];
        // AsyncTask delivers this on the main thread, so addProgress and the listener calls it
        // makes run there.
        this.manager.addProgress(this.index, progress);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Void nothing = (Void) result;
    }
}
