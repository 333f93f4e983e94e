/*
 * Joins a finished task's chunk files into its download file on a background thread, then calls
 * TaskRepository.finishTask, which deletes those chunk files, so the copy has to finish first.
 * Chunks are appended in list order; when slices exist and the extension contains m3u8, only the
 * first chunk's data is copied, and the merged text is then rewritten so that each line naming a
 * slice URL points to that slice's local file. A failed read or write, or an output file that
 * can't be opened, fails the task instead, which keeps its chunk files for another try.
 */
package download.manager;

import android.os.AsyncTask;

import util.FileUtils;
import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import download.storage.SliceInfo;
import download.DownloadTaskManager;
import app.browser.BrowserUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SegmentMergeTask extends AsyncTask {

    DownloadInfo task;
    List pieces;
    List segments;
    /**
     * Supplies the listener, cast to DownloadTaskManager, and the finishTask call at the end.
     */
    TaskRepository manager;

    public SegmentMergeTask(DownloadInfo task, ArrayList segments, List pieces, TaskRepository manager) {
        this.segments = segments;
        this.pieces = pieces;
        this.task = task;
        this.manager = manager;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Cleared after the first chunk when the task is m3u8 with slices, which stops later
        // chunks from being copied.
        boolean isFinished = true;
        String fileName = task.name;
        DownloadTaskManager manager2 = (DownloadTaskManager) manager.listener;

        manager2.notifyRebuilt(task);
        File file = FileUtils.getDownloadFile(task.saveAddress, task.name, false);
        FileOutputStream fOut = null;
        IOException failure = null;
        try {
            // Opened in append mode, so anything already in the file is kept and the chunks follow
            // it.
            fOut = new FileOutputStream(file, true);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            failure = ex;
        }

        // One 1024-byte buffer is reused for every chunk.
        byte[] buffer = new byte[1024];
        Iterator<ChunkInfo> iterator = segments.iterator();
        while (iterator.hasNext()) {
            ChunkInfo segment = iterator.next();
            try {
                String chunkPath = FileUtils.getChunkPath(String.valueOf(segment.chunkId));

                FileInputStream fInSource = null;
                try {
                    fInSource = new FileInputStream(chunkPath);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                // A missing chunk file has its stack trace printed and is skipped; later chunks
                // are still processed.
                if (fInSource != null && isFinished) {
                    try {
                        int count;
                        while ((count = fInSource.read(buffer)) > 0) {
                            if (fOut != null) {
                                fOut.write(buffer, 0, count);
                            }
                        }
                    } catch (Throwable ex) {
                        // The source is closed and the error rethrown to the outer catch, which
                        // prints and records it and moves on to the next chunk.
                        try {
                            fInSource.close();
                        } catch (Throwable ex2) {
                            ex.addSuppressed(ex2);
                        }
                        throw ex;
                    }
                }
                if (fInSource != null) {
                    fInSource.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                failure = ex;
            }

            if (fOut != null) {
                try {
                    // Flushed after each chunk so the data is written out before the next chunk is
                    // read.
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pieces != null && pieces.size() > 0 && task.extension.contains("m3u8")) {
                isFinished = false;
            }
        }

        if (fOut != null) {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // merged file time to rewrite m3u8

        try {
            if (pieces != null && pieces.size() > 0 && task.extension.contains("m3u8")) {
                String fileMergePath = file.getAbsolutePath();
                FileInputStream streamMergePath = null;
                try {
                    streamMergePath = new FileInputStream(fileMergePath);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                // The whole merged file is read as text and split on newlines, one entry per
                // playlist line.
                String originalM3u8Content = BrowserUtils.readStreamToString(streamMergePath);

                StringBuilder m3u8ContentBuilder = new StringBuilder();
                String[] lines = originalM3u8Content.split("\n");
                for (String line : lines) {
                    Iterator<SliceInfo> iterator2 = pieces.iterator();
                    while (iterator2.hasNext()) {
                        SliceInfo piece = iterator2.next();
                        // A line is replaced when it equals the slice URL or contains its raw
                        // path, and the first matching slice wins; a malformed URL throws, and the
                        // outer catch abandons the whole rewrite.
                        URI uri = new URI(piece.sliceOriginalUrl);
                        String uriPath = uri.getRawPath();
                        if (line.equals(piece.sliceOriginalUrl)
                                || line.contains(uriPath)) {
                            line = "file://" + piece.sliceFilePath;
                            break;
                        }
                    }
                    m3u8ContentBuilder.append(line);
                    m3u8ContentBuilder.append("\n");
                }
                String m3u8Content = m3u8ContentBuilder.toString();
                File fileResult = FileUtils.getDownloadFile(task.saveAddress, task.name, true);
                fOut = null;
                try {
                    // Not in append mode, so the rewritten text replaces the file's contents.
                    fOut = new FileOutputStream(fileResult, false);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }

                try {
                    fOut.write(m3u8Content.getBytes(StandardCharsets.UTF_8));
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    BrowserUtils.closeQuietly(fOut);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (failure != null) {
            manager.failTask(task.id, failure.getMessage() != null ? failure.getMessage() : failure.toString());
            return 0;
        }
        // Runs on the background thread and deletes the chunk files, so it must stay after all
        // copying.
        manager.finishTask(task, segments);
        return 0;
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Float[] progress = (Float[]) values;
    }

    @Override
    protected final void onPostExecute(Object score) {
        // The 0 returned above is only cast here and is not used further.
        Integer result = (Integer) score;
    }
}
