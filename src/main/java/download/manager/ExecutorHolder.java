package download.manager;

import android.os.AsyncTask;
import android.webkit.CookieManager;

import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import download.storage.SliceInfo;
import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads one chunk of a task. A byte-range chunk asks for bytes dbRowId..end with an HTTP Range
 * request and appends them to its chunk file; a chunk of an HLS task downloads its slices
 * begin..end, each into its own file. Progress goes to the repository as it arrives; at the end
 * the repository is asked to merge, and on an error the task is failed with the error's message.
 * A cancelled worker writes nothing more and reports nothing.
 */
public final class ExecutorHolder extends AsyncTask<Void, Void, Void> {
    private static final int TIMEOUT_MS = 15000;

    private final DownloadInfo task;
    private final ChunkInfo chunk;
    private final List slices;
    private final TaskRepository repository;

    public ExecutorHolder(DownloadInfo task, ChunkInfo chunk, List slices, TaskRepository repository) {
        this.task = task;
        this.chunk = chunk;
        this.slices = slices;
        this.repository = repository;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (slices != null && !slices.isEmpty() && task.extension != null && task.extension.contains("m3u8")) {
                downloadSlices();
            } else {
                downloadRange();
            }
            if (isCancelled()) {
                return null;
            }
            synchronized (repository) {
                repository.tryMerge(chunk, slices);
            }
        } catch (Exception e) {
            if (!isCancelled()) {
                synchronized (repository) {
                    repository.failTask(task.id, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        }
        return null;
    }

    private void downloadRange() throws IOException {
        // A task that can't resume, or whose size is unknown, fetches the whole file anew.
        boolean ranged = task.resumable && chunk.total > 0;
        if (!ranged) {
            chunk.percent = 0;
        }
        HttpURLConnection connection = open(task.url, ranged ? "bytes=" + chunk.dbRowId + "-" + chunk.end : null);
        try {
            InputStream input = connection.getInputStream();
            File file = new File(FileUtils.getChunkPath(String.valueOf(chunk.chunkId)));
            file.getParentFile().mkdirs();
            try (OutputStream output = new FileOutputStream(file, ranged)) {
                copy(input, output, null);
            }
        } finally {
            connection.disconnect();
        }
        if (!isCancelled() && chunk.total > 0 && chunk.percent < chunk.total) {
            throw new IOException("Connection closed after " + chunk.percent + " of " + chunk.total + " bytes");
        }
    }

    private void downloadSlices() throws IOException {
        for (long index = chunk.begin; index <= chunk.end && index < slices.size() && !isCancelled(); index++) {
            SliceInfo slice = (SliceInfo) slices.get((int) index);
            if (slice.state == 5) {
                continue;
            }
            HttpURLConnection connection = open(slice.sliceUrl, null);
            try {
                InputStream input = connection.getInputStream();
                slice.fullSize = connection.getContentLength();
                slice.downloadedSize = 0;
                File file = new File(slice.sliceFilePath);
                file.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(file, false)) {
                    copy(input, output, slice);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    private void copy(InputStream input, OutputStream output, SliceInfo slice) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0) {
            if (isCancelled()) {
                return;
            }
            output.write(buffer, 0, count);
            synchronized (repository) {
                if (slice == null) {
                    repository.updateProgress(chunk, count);
                } else {
                    repository.updatePieceProgress(chunk, count, slice);
                }
            }
        }
    }

    /**
     * Opens a GET with the WebView's cookies for the URL and the given Range header, if any; an
     * answer of 400 or above is an error.
     */
    public static HttpURLConnection open(String url, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null && !cookie.isEmpty()) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        return connection;
    }
}
