/*
 * Runs segmented downloads. startTask loads a task's stored chunks, builds a ReportStructure for
 * it keyed by task id, and starts one ExecutorHolder per chunk on a shared 12-thread pool; tasks
 * that match the m3u8 and host checks go to a DownloadManager2 that is created on first use.
 * Workers report received bytes through updateProgress or updatePieceProgress, which save chunk
 * progress, update the report and limit how often the listener is notified. When a chunk ends,
 * tryMerge checks whether every chunk of the task is done and starts a SegmentMergeTask, which
 * calls finishTask to delete the chunk files and mark the task finished. startTask must set the
 * listener before any other method notifies it, since each of them casts it to
 * DownloadTaskManager.
 */
package download.manager;

import com.lorbevel.browser.downloader.report.ReportStructure;

import app.database.ChunkDao;
import app.database.ConvertFileDao;
import app.database.TaskDao;
import app.database.TaskSliceDao;
import util.FileUtils;
import app.download.DownloadManager2;
import download.listener.TaskListener;
import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import download.storage.FileInfo;
import download.storage.SliceInfo;
import app.browser.data2.SettingsStore;
import store.FileInfoDao;
import download.DownloadTaskManager;
import app.browser.BrowserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRepository {

    public TaskListener listener;
    private DownloadManager2 m3u8Downloader;
    /**
     * Shared by every chunk worker and passed to DownloadManager2, so at most 12 transfers run at
     * once across all tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(12);
    private final TaskDao taskDao;
    private final ChunkDao segmentDao;
    private final TaskSliceDao recordDao;
    private final FileInfoDao infoDao;
    private final ConvertFileDao pieceDao;
    /**
     * Ids of tasks handed to the m3u8 downloader, held as boxed Integers in a raw list.
     */
    private final ArrayList m3u8TaskIds = new ArrayList();
    /**
     * Running ExecutorHolder per chunk id; tryMerge treats any entry for one of a task's chunks as
     * still running.
     */
    private final HashMap segmentTasks;
    /**
     * ReportStructure per task id, created only in startTask; progress calls for a task without an
     * entry are ignored.
     */
    private final HashMap reports;
    private final SettingsStore scheduler;
    /**
     * Bytes received since the last notification, summed over all tasks rather than per task;
     * reset to zero each time a notification goes out.
     */
    private int pendingBytes = 0;
    /**
     * Start of the current speed window; after each notification it is set one second ahead, so no
     * notification can fire during that second.
     */
    private long speedWindowStart = Calendar.getInstance().getTimeInMillis();
    /**
     * Earliest time the speed text may be recomputed; it moves two seconds ahead on each
     * recompute, so the speed changes at most every two seconds while the percent can update more
     * often.
     */
    private long nextSpeedUpdate = Calendar.getInstance().getTimeInMillis();
    /**
     * Last chunk list loaded by startTask or failTask, overwritten on every call.
     */
    private ArrayList segments;

    /**
     * Only stores the DAOs and settings; no download starts until startTask, which also builds the
     * m3u8 downloader when it is first needed.
     */
    public TaskRepository(TaskDao downloadTaskDao,
                          ChunkDao chunkDao,
                          TaskSliceDao recordDao,
                          FileInfoDao dao,
                          ConvertFileDao dao2,
                          SettingsStore scheduler) {

        this.taskDao = downloadTaskDao;
        this.segmentDao = chunkDao;
        this.recordDao = recordDao;
        this.infoDao = dao;
        this.pieceDao = dao2;
        segmentTasks = new HashMap();
        reports = new HashMap();
        this.scheduler = scheduler;
    }

    public final void failTask(int taskId, String message) {
        // Cancels a task's running chunks and saves it with state 3 and the given message; an
        // unknown id returns without doing anything.
        DownloadInfo task = taskDao.getTaskById(taskId);
        if (task == null) return;
        // tasks that do not match these checks are handled by the m3u8 downloader below
        if (task.name == null
                || !task.name.contains(".m3u8")) {
            if (task.url == null
                    || !task.url.contains("_testaudio")) {
                // Only tasks whose url and audioUrl both contain the host are routed away; if
                // either one lacks it, the task is handled here.
                if ((task.url == null || !task.url.contains("fna.fbcdn.net"))
                        || (task.audioUrl == null
                        || !task.audioUrl.contains("fna.fbcdn.net"))) {

                    // The chunk list comes from the database, so chunks whose workers already
                    // finished get a null lookup and are skipped.
                    segments = segmentDao.getChunksByTaskId(task.id);
                    for (ChunkInfo segment : (ArrayList<ChunkInfo>) segments) {
                        if (segment != null) {
                            ExecutorHolder segmentTask = (ExecutorHolder) segmentTasks.get(segment.chunkId);
                            if (segmentTask != null) {
                                // cancel(true) may interrupt the worker thread; removing the entry
                                // stops tryMerge from counting the chunk as running.
                                segmentTask.cancel(true);
                                segmentTasks.remove(segment.chunkId);
                            }
                        }
                    }
                    task.state = 3;
                    task.message = message;
                    taskDao.updateTask(task);
                    // The paused notice is sent only when startTask built a report for this task,
                    // and it carries the last computed percent.
                    ReportStructure report = (ReportStructure) reports.get(taskId);
                    if (report != null) {
                        ((DownloadTaskManager) listener).notifyPaused(task, report.percent);
                    }
                    return;
                }
            }
        }
        if (m3u8Downloader != null) {
            m3u8Downloader.cancel(task, message);
        }
    }

    /**
     * Called with each received block of a byte-range chunk: adds the bytes to the report total
     * and to the chunk, saves the chunk, and copies its percent into the report's chunk list at
     * the matching position.
     */
    public final void updateProgress(ChunkInfo segment, long downloadedBytes) {
        ReportStructure report = (ReportStructure) reports.get(segment.taskId);
        if (report == null) {
            return;
        }
        long downloadLength = report.downloadLength += downloadedBytes;
        segment.percent += downloadedBytes;
        segmentDao.updateChunk(segment);
        // i ends at the chunk's position in mChunks and indexes chunksPercents, so both lists must
        // share one order. Example: 300 of 1200 bytes stores 300 * 100 / 1200 = 25.
        int i = 0;
        Iterator iterator = report.mChunks.iterator();
        while (iterator.hasNext()) {
            ChunkInfo segment2 = (ChunkInfo) iterator.next();
            if (segment.chunkId != segment2.chunkId) {
                i += 1;
            } else {
                segment2.percent = segment.percent;
                if (report.chunksPercents.size() > 0 && segment.total > 0L) {
                    report.chunksPercents.set(i, Integer.parseInt(String.valueOf(segment.percent * 100L / segment.total)));
                }
                break;
            }
        }
        // Notification runs only above 524288 pending bytes and after the window start. Example:
        // 600000 bytes over 1999 ms gives a rate of 600000 / 2000 = 300; with 6000000 bytes left
        // the estimate is 6000000 / 300 = 20000, and it is never below 1.
        pendingBytes += (int) downloadedBytes;
        if (pendingBytes > 524288
                && (speedWindowStart < Calendar.getInstance().getTimeInMillis())) {
            try {
                if (nextSpeedUpdate < Calendar.getInstance().getTimeInMillis()) {
                    // This local double hides the field so that the division is done in floating
                    // point.
                    double pendingBytes = this.pendingBytes;
                    double millis = (Calendar.getInstance().getTimeInMillis() - speedWindowStart) + 1.0D;
                    double bytesPerSecond = pendingBytes / millis;
                    if (bytesPerSecond > 0) {
                        double remainingFileSize = (double) (report.fileSize - downloadLength);
                        double estimatedSeconds = remainingFileSize / bytesPerSecond;
                        if (estimatedSeconds < 1.0D) {
                            estimatedSeconds = 1.0D;
                        }
                        report.speed = BrowserUtils.formatFileSize((long) bytesPerSecond) + "/s - " + BrowserUtils.formatDuration((int) estimatedSeconds) + " left";
                    }
                    nextSpeedUpdate = Calendar.getInstance().getTimeInMillis() + 2000L;
                }
            } catch (Exception ex) {
                // An exception only skips the speed text; the counters still reset and the
                // listener is still notified.
                ex.printStackTrace();
            }
            pendingBytes = 0;
            speedWindowStart = Calendar.getInstance().getTimeInMillis() + 1000L;
            // Only resumable tasks get a byte-based percent, capped at the file size:
            // downloadLength 750 of fileSize 1000 gives 75.0; other tasks keep their previous
            // percent.
            if (report.resumable) {
                long fileSize = report.fileSize;
                report.percent = (double) (downloadLength > fileSize ? fileSize : downloadLength) / fileSize * 100.0D;
            }
            ((DownloadTaskManager) listener).notifyRunning(report);
        }
    }

    /**
     * Variant for chunks made of slices: the bytes go to the slice and to the report total, and
     * the report's copy of the slice is kept in step.
     */
    public final void updatePieceProgress(ChunkInfo segment, long downloadedBytes, SliceInfo piece) {
        if (segment == null || piece == null) {
            return;
        }
        ReportStructure report = (ReportStructure) reports.get(segment.taskId);
        if (report == null) {
            return;
        }
        long downloadLength = report.downloadLength += downloadedBytes;
        pendingBytes += (int) downloadedBytes;
        // Slice indexes start at 1, so the report list is read at sliceIndex - 1.
        piece.downloadedSize += downloadedBytes;
        ((SliceInfo) report.slices.get(piece.sliceIndex - 1)).downloadedSize = piece.downloadedSize;
        int i = 0;
        // A slice is done only when its size is known and exactly reached; then it is saved with
        // state 5, slicesDone grows, and the chunk's percent goes up by one for each finished
        // slice.
        if (piece.fullSize > 0 && piece.fullSize == piece.downloadedSize) {
            piece.state = 5;
            recordDao.updateTaskSlice(piece);
            report.slices.set(piece.sliceIndex - 1, piece);
            report.slicesDone++;

            segment.percent += 1L;
            segmentDao.updateChunk(segment);
            Iterator iterator = report.mChunks.iterator();
            while (iterator.hasNext()) {
                ChunkInfo segment2 = (ChunkInfo) iterator.next();
                if (segment.chunkId == segment2.chunkId) {
                    segment2.percent = segment.percent;
                    if (report.chunksPercents.size() > 0 && segment.total > 0L) {
                        report.chunksPercents.set(i, Integer.parseInt(String.valueOf(segment.percent * 100L / segment.total)));
                    }
                    break;
                } else {
                    i += 1;
                }
            }
        }
        if (pendingBytes > 524288
                && (speedWindowStart < Calendar.getInstance().getTimeInMillis())) {
            // percentCount is the share of finished slices, and the report percent adds the
            // current slice's fraction of one slice's share. Example: 3 of 10 done gives 30, and a
            // slice at 50 of 100 bytes adds 0.5 * 10, so the percent is 35.
            float percentCount = (((float) report.slicesDone) / (float) report.slices.size()) * 100.0F;
            try {
                if (nextSpeedUpdate < Calendar.getInstance().getTimeInMillis()) {

                    // Here pendingBytes is the int field; dividing it by the double millis still
                    // gives a floating result.
                    double millis = (Calendar.getInstance().getTimeInMillis() - speedWindowStart) + 1.0D;
                    double bytesPerSecond = pendingBytes / millis;
                    if (bytesPerSecond > 0) {
                        double remainingFileSize = (double) (report.fileSize - downloadLength);
                        double estimatedSeconds = remainingFileSize / bytesPerSecond;
                        if (estimatedSeconds < 1.0D) {
                            estimatedSeconds = 1.0D;
                        }
                        report.speed = BrowserUtils.formatFileSize((long) bytesPerSecond) + "/s - " + BrowserUtils.formatDuration((int) estimatedSeconds) + " left";
                    }
                    nextSpeedUpdate = Calendar.getInstance().getTimeInMillis() + 2000L;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            pendingBytes = 0;
            speedWindowStart = Calendar.getInstance().getTimeInMillis() + 1000L;
            if (piece.fullSize > 0) {
                double sliceFraction = piece.fullSize == piece.downloadedSize ? 0.0D : (double) piece.downloadedSize / (double) piece.fullSize;
                report.percent = sliceFraction * (1.0F / report.slices.size() * 100.0F) + percentCount;
            }
            ((DownloadTaskManager) listener).notifyRunning(report);
        }
    }

    /**
     * Last step after the merge: deletes each chunk's row and file, saves the task with state 5
     * and the current time, and links the stored FileInfo for its url to the merged path. A null
     * task returns before anything is deleted.
     */
    public final void finishTask(DownloadInfo task, List segments) {
        if (task == null) {
            return;
        }
        Iterator<ChunkInfo> iterator = segments.iterator();
        while (iterator.hasNext()) {
            ChunkInfo segment = iterator.next();
            segmentDao.deleteChunk(segment.chunkId);
            String downloadFilePath = FileUtils.getChunkPath(String.valueOf(segment.chunkId));
            FileUtils.deleteFile(downloadFilePath);
        }

        ((DownloadTaskManager) listener).notifyRebuilding(task);

        task.state = 5;
        task.date = Calendar.getInstance().getTime().getTime();
        if (task.extension != null) {
            if (task.extension.contains("m3u8")
                    && (task.size == -1L)) {
                task.size = FileUtils.getRemoteFileSize(task.saveAddress, task.name);
            }
        }
        task.notify = false;
        task.toJson().toString();

        String fileDownloadUrl = task.url;
        FileInfoDao segmentDao2 = infoDao;
        FileInfo fileInfo = segmentDao2.getFileInfo(fileDownloadUrl);
        // The task is saved before the FileInfo, so a missing FileInfo leaves only the task
        // updated.
        taskDao.updateTask(task);
        if (fileInfo != null) {
            fileInfo.setFilePath(task.saveAddress + task.name);
            fileInfo.markFinished();
            segmentDao2.updateFileInfo(fileInfo);
        }

        ((DownloadTaskManager) listener).notifyEnd(task);
        if (scheduler != null) {
            // The timestamp is set five minutes ahead: 1000 * 60 * 5 = 300000 ms after now.
            scheduler.setLastDownloadTimeStamp(System.currentTimeMillis() + 1000 * 60 * 5);
        }
    }

    /**
     * Called when a chunk ends; its own worker entry is removed first so it does not block the
     * check below.
     */
    public final void tryMerge(ChunkInfo segment, List pieces) {
        segmentTasks.remove(segment.chunkId);
        ArrayList segments = segmentDao.getChunksByTaskId(segment.taskId);

        // If any chunk still has a registered worker or has percent below total, the task is not
        // done and no merge starts.
        Iterator<ChunkInfo> iterator = segments.iterator();
        while (iterator.hasNext()) {
            ChunkInfo segmentTemp = iterator.next();
            ExecutorHolder segTask = (ExecutorHolder) segmentTasks.get(segmentTemp.chunkId);
            if (segTask == null) {
                if (segmentTemp.total > segmentTemp.percent) {
                    return;
                }
            } else {
                return;
            }
        }

        int taskId = segment.taskId;
        DownloadInfo task = taskDao.getTaskById(taskId);

        if (task == null) return;

        // State 4 is saved and the listener told before the merge runs, through execute rather
        // than the shared pool.
        task.state = 4;
        taskDao.updateTask(task);
        ((DownloadTaskManager) listener).notifyComplete(task);
        SegmentMergeTask mergeTask = new SegmentMergeTask(task, segments, pieces, this);
        mergeTask.execute(new Void[0]);
    }

    /**
     * Integer.valueOf makes ArrayList.remove(Object) run; a plain int would remove by index
     * instead.
     */
    public final void removeM3u8Task(int taskId) {
        if (!m3u8TaskIds.isEmpty() && m3u8TaskIds.contains(taskId)) {
            m3u8TaskIds.remove(Integer.valueOf(taskId));
        }
    }

    /**
     * Builds and registers the report from the stored chunks and slices before any worker starts,
     * so their progress calls find it, then either starts chunk workers or hands off to
     * DownloadManager2.
     */
    public final void startTask(DownloadInfo task, TaskListener listener) {
        this.listener = listener;
        segments = segmentDao.getChunksByTaskId(task.id);

        ArrayList pieces = recordDao.getTaskSlices(task.id);
        ReportStructure report = new ReportStructure();
        report.fillFrom(task, segments, pieces);
        reports.put(task.id, report);
        // tasks that do not match these checks are handed to the m3u8 downloader below
        if (task.name == null || !task.name.contains(".m3u8")) {
            if (task.url == null || !task.url.contains("_testaudio")) {
                if (task.url == null || !task.url.contains("fna.fbcdn.net")
                        || task.audioUrl == null
                        || !task.audioUrl.contains("fna.fbcdn.net")) {

                    // A null chunk list leaves the task state unchanged and sends no start notice.
                    if (segments != null) {
                        task.state = 2;
                        task.toJson().toString();
                        taskDao.updateTask(task);
                        boolean isBad = true;
                        Iterator<ChunkInfo> iterator = segments.iterator();
                        while (iterator.hasNext()) {
                            ChunkInfo segment = iterator.next();
                            // Chunk progress is rebuilt from the size of the chunk file on disk,
                            // not from the database value.
                            long downloadedSize = FileUtils.getChunkDownloadedSize(String.valueOf(segment.chunkId));
                            segment.percent = downloadedSize;
                            // A chunk file longer than total + 1 bytes is deleted and the chunk
                            // restarts from zero; names containing .m3u8 are exempt.
                            if (downloadedSize > segment.total + 1 && (task.name == null || !task.name.contains(".m3u8"))) {
                                String downloadFilePath = FileUtils.getChunkPath(String.valueOf(segment.chunkId));
                                FileUtils.deleteFile(downloadFilePath);
                                downloadedSize = 0L;
                                segment.percent = 0L;
                            }

                            // Non-resumable tasks restart every chunk from scratch with dbRowId
                            // and end cleared; isBad is cleared, so tryMerge below is not called
                            // while these workers are running.
                            if (!task.resumable) {
                                segment.dbRowId = 0L;
                                segment.end = 0L;
                                ExecutorHolder segmentTask = new ExecutorHolder(task, segment, pieces, this);
                                segmentTasks.put(segment.chunkId, segmentTask);
                                segmentTask.executeOnExecutor(executor, new Void[0]);
                                isBad = false;
                            } else if (downloadedSize < segment.total || (task.name != null && task.name.contains(".m3u8"))) {
                                if (task.name == null || !task.name.contains(".m3u8")) {
                                    segment.dbRowId = segment.begin + downloadedSize;
                                }
                                ExecutorHolder segmentTask = new ExecutorHolder(task, segment, pieces, this);
                                segmentTasks.put(segment.chunkId, segmentTask);
                                segmentTask.executeOnExecutor(executor, new Void[0]);
                                isBad = false;
                            }
                        }
                        // If no chunk needed work, every chunk is already complete on disk, so
                        // tryMerge is called directly and the merge still happens.
                        if (isBad && segments != null && !segments.isEmpty()) {
                            ChunkInfo segment = (ChunkInfo) segments.get(0);
                            tryMerge(segment, pieces);
                        }

                        ((DownloadTaskManager) listener).notifyStarted(task);
                    }

                    return;
                }
            }
        }

        // Routed tasks are recorded, and one DownloadManager2 sharing this repository's DAOs, pool
        // and settings is reused for all of them.
        int taskId = task.id;
        m3u8TaskIds.add(taskId);
        if (m3u8Downloader == null) {
            m3u8Downloader = new DownloadManager2(taskDao, segmentDao, recordDao, infoDao, pieceDao, executor, scheduler);
        }
        m3u8Downloader.start(task, listener);
    }
}
