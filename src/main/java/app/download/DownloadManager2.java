/*
 * Converts a downloaded task into a local .mp4 or .aac with FFmpeg and tracks each run until it
 * ends. start saves a ConvertInfo row and launches FFmpeg asynchronously on a ten-thread pool. It
 * registers the execution id in activeIds and starts a DownloadProgressTask that polls the output
 * file and feeds addProgress, which throttles notifyRunning calls. When FFmpeg ends,
 * FfmpegCallback calls removeId, which ends that polling, and on success calls finish to record
 * the completed task. cancel reads the stored execution id back to stop both the FFmpeg run and
 * its polling task.
 */
package app.download;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.lorbevel.browser.downloader.report.ReportStructure;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;
import app.database.ChunkDao;
import app.database.ConvertFileDao;
import app.database.TaskDao;
import app.database.TaskSliceDao;

import download.DownloadTaskManager;
import download.storage.ConvertInfo;
import download.storage.DownloadInfo;
import download.storage.FileInfo;

import store.FileInfoDao;
import download.listener.TaskListener;
import util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager2 {
    private TaskDao database;
    private FileInfoDao repository;
    private ChunkDao cache;
    private TaskSliceDao taskRepository;
    private ConvertFileDao store;
    /**
     * Maps a task id to the ReportStructure built in start; addProgress and cancel read it, and a
     * missing entry makes both skip their listener calls.
     */
    private HashMap reports;
    /**
     * Maps an execution id (boxed Long) to its DownloadProgressTask, so cancel can stop it and
     * removeId can drop it.
     */
    private HashMap tasks;
    /**
     * Runs the polling tasks, so they never occupy a slot in the FFmpeg pool.
     */
    private ExecutorService executor;
    /**
     * At most ten FFmpeg commands run at once; further executeAsync calls wait in this pool's
     * queue.
     */
    private final ExecutorService ffmpegExecutor = Executors.newFixedThreadPool(10);
    private SettingsStore scheduler;
    /**
     * One counter shared by every task: bytes reported since the last notifyRunning, reset to 0
     * whenever a notification is sent.
     */
    private int pendingBytes;
    /**
     * Epoch milliseconds that must have passed before the next notification; addProgress moves it
     * one second ahead each time it notifies.
     */
    private long lastUpdateTime;
    /**
     * Execution ids of runs still in progress, each polling loop spins while its id is here, and
     * the list is synchronized because polling threads read it while FFmpeg callbacks change it.
     */
    private List activeIds;
    public TaskListener listener;

    public DownloadManager2(TaskDao database, ChunkDao cache, TaskSliceDao taskRepository, FileInfoDao repository, ConvertFileDao store, ExecutorService executor, SettingsStore scheduler) {
        this.activeIds = Collections.synchronizedList(new ArrayList());
        // Starting at the current time lets the first update through as soon as the byte threshold
        // is met.
        this.lastUpdateTime = Calendar.getInstance().getTimeInMillis();
        this.pendingBytes = 0;
        this.database = database;
        this.repository = repository;
        this.store = store;
        this.cache = cache;
        this.taskRepository = taskRepository;
        this.reports = new HashMap();
        this.tasks = new HashMap();
        this.executor = executor;
        this.scheduler = scheduler;
    }

    public final void saveTask(ConvertInfo info) {
        this.store.insertConvertFileInfo(info);
    }

    /**
     * Updates the conversion task entity.
     */
    public final void updateTask(ConvertInfo info) {
        this.store.updateConvertFileInfo(info);
    }

    /**
     * Starts the conversion or merge of a task.
     */
    public final void start(DownloadInfo task, TaskListener listener) {
        this.listener = listener;
        // The chunk and slice rows of this task seed the report's totals and percent.
        ArrayList chunks = this.cache.getChunksByTaskId(task.id);
        ArrayList slices = this.taskRepository.getTaskSlices(task.id);
        ReportStructure report = new ReportStructure();
        report.fillFrom(task, chunks, slices);
        // Keyed by task.id, the id addProgress later receives from the polling task.
        this.reports.put(task.id, report);

        // start writes state 2 to the database; cancel writes 3 and finish writes 5, skipping
        // tasks already at 3.
        task.state = 2;
        String taskName = task.toJson().toString();
        this.database.updateTask(task);
        // A URL carrying the _testaudio marker selects the .aac name and the audio-only command
        // below.
        boolean isAudio = task.url.contains("_testaudio");
        int converterId = 0;

        int downloadId = task.id;
        String url = task.url;
        String audioUrl = task.audioUrl;
        String savePath = task.saveAddress;
        // The output name is the task name passed through removeFileExtension, then .aac for audio
        // or .mp4 otherwise.
        StringBuilder builder = new StringBuilder();
        builder.append(BrowserUtils.removeFileExtension(task.name));
        if (isAudio) {
            builder.append(".aac");
        } else {
            builder.append(".mp4");
        }
        ConvertInfo convertInfo = new ConvertInfo(downloadId, url, audioUrl, savePath, builder.toString());

        // Saved before FFmpeg starts so that cancel and finish can read it back through
        // getConvertFileInfo.
        this.saveTask(convertInfo);

        try {
            // Creates the output file so its path exists before polling starts; any failure is
            // ignored, and FFmpeg's -y overwrites the file either way.
            new File(convertInfo.getConvertFilePath() + convertInfo.getConvertFileName()).createNewFile();
        } catch (Exception ignored) {
        }

        // --- FFmpeg Execution Logic ---
        if (task.url.contains("fna.fbcdn.net")) {
            // For URLs containing the host string tested above, two inputs are merged: the video
            // stream of the first is copied, and the audio of the second is re-encoded to AAC.
            String[] cmd = new String[]{"-i", convertInfo.getConvertFileUrl(), "-i",
                    convertInfo.getConvertFileTag(), "-c:v", "copy", "-c:a", "aac", "-map", "0:v", "-map", "1:a", "-y",
                    convertInfo.getConvertFilePath() + convertInfo.getConvertFileName()};
            // executeAsync returns the execution id at once; FfmpegCallback runs on completion,
            // and type 2 marks this merge branch.
            long execId = FFmpeg.executeAsync(cmd, new FfmpegCallback(convertInfo, this, 2), this.ffmpegExecutor);
            convertInfo.setExecutionId(execId);
            // The id must be in activeIds before watchProgress starts polling, or the polling loop
            // would find it missing and end at once.
            this.addId(execId);
            this.watchProgress(convertInfo, execId);
            // Persists the execution id that setExecutionId just stored, which cancel reads back
            // to stop the run.
            this.store.updateConvertFileInfo(convertInfo);
        } else if (isAudio) {
            String currentUrl = convertInfo.getConvertFileUrl();
            String trackUrl;
            // Strips the marker and everything after it: for example, "v1_testaudio" becomes input
            // "v1".
            if (currentUrl.contains("_testaudio")) {
                int index = currentUrl.indexOf("_testaudio");
                trackUrl = currentUrl.substring(0, index);
            } else {
                trackUrl = currentUrl;
            }
            ExecutorService executor2 = this.ffmpegExecutor;
            // "-map 0:a" keeps only the audio streams of the input.
            String[] cmd = new String[]{"-i", trackUrl, "-map", "0:a", "-y",
                    convertInfo.getConvertFilePath() + convertInfo.getConvertFileName()};
            long execId = FFmpeg.executeAsync(cmd, new FfmpegCallback(convertInfo, this, 0), executor2);
            convertInfo.setExecutionId(execId);
            this.addId(execId);
            this.watchProgress(convertInfo, execId);
            this.store.updateConvertFileInfo(convertInfo);
        } else {
            ExecutorService executor2 = this.ffmpegExecutor;
            // Copies the streams without re-encoding into an MPEG-TS container, which -f forces
            // whatever the file's extension.
            String[] cmd = new String[]{"-i", convertInfo.getConvertFileUrl(), "-c", "copy", "-f", "mpegts", "-b:v", "8M", "-y",
                    convertInfo.getConvertFilePath() +
                    convertInfo.getConvertFileName()};
            long execId = FFmpeg.executeAsync(cmd, new FfmpegCallback(convertInfo, this, 1), executor2);
            convertInfo.setExecutionId(execId);
            this.addId(execId);
            this.watchProgress(convertInfo, execId);
            this.store.updateConvertFileInfo(convertInfo);
        }

        ((DownloadTaskManager) this.listener).notifyStarted(task);
    }

    /**
     * Cancels processing of the selected task using its execution ID.
     */
    public final void cancel(DownloadInfo task, String reason) {
        // State 3 reaches the database before FFmpeg is stopped, so a finish that still runs for
        // this task reads 3 and leaves the task untouched.
        task.state = 3;
        task.message = reason;
        String json = task.toJson().toString();
        this.database.updateTask(task);
        int downloaderId = task.id;
        // Only tasks that start has handed to FFmpeg have a ConvertInfo row, and so a run to stop.
        if (this.store.getConvertFileInfo(downloaderId) != null) {
            int downloaderId2 = task.id;
            long execId = this.store.getConvertFileInfo(downloaderId2).getExecutionId();
            int converterId = 0;
            FFmpeg.cancel(execId);

            HashMap taskMap = this.tasks;
            int downloadId3 = task.id;
            // Looks up the polling task that watchProgress stored under the execution id; its loop
            // also ends once the FFmpeg callback removes that id.
            AsyncTask existingTask = (AsyncTask) taskMap.get(this.store.getConvertFileInfo(downloadId3).getExecutionId());
            Objects.toString(existingTask);
            if (existingTask != null) {
                existingTask.toString();
                existingTask.cancel(true);
            }
        }
        ReportStructure report = (ReportStructure) this.reports.get(task.id);
        if (report != null) {
            TaskListener taskListener = this.listener;
            // Reports the last percent addProgress computed, so a task that was never marked
            // resumable reports the percent the report began with.
            double percent = report.percent;
            ((DownloadTaskManager) taskListener).notifyPaused(task, percent);
        }
    }

    /**
     * Updates internal progress bookkeeping and decides whether to dispatch an update.
     */
    public final void addProgress(int taskId, long newBytes) {
        // Ids that have no report are ignored entirely.
        ReportStructure report = (ReportStructure) this.reports.get(taskId);
        if (report != null) {
            long downloadLength = report.downloadLength;
            downloadLength += newBytes;
            // The running total grows on every call, even when no notification follows.
            report.downloadLength = downloadLength;

            int pendingBytes = this.pendingBytes;
            pendingBytes += (int) newBytes;
            this.pendingBytes = pendingBytes;

            // Notifies only when more than 524,288 bytes are pending and the one-second gate has
            // passed; for example, two reports of 300,000 bytes give 600,000 pending, which
            // notifies if time allows.
            if (pendingBytes > 512 * 1024 && this.lastUpdateTime < Calendar.getInstance().getTimeInMillis()) {
                this.pendingBytes = 0;
                this.lastUpdateTime = Calendar.getInstance().getTimeInMillis() + 1000;

                boolean resumable = report.resumable;
                // For resumable reports the length is capped at fileSize so the percent stays at
                // most 100: 6,000,000 bytes of a 5,000,000-byte file gives 100.0.
                if (resumable) {
                    long fileSize = report.fileSize;
                    if (downloadLength > fileSize) {
                        downloadLength = fileSize;
                    }
                    report.percent = (double) downloadLength / fileSize * 100.0;
                }
                ((DownloadTaskManager) this.listener).notifyRunning(report);
            }
        }
    }

    /**
     * Marks the task as finished.
     */
    public final void finish(int taskId) {
        // Reads the task fresh from the database so that a cancel written meanwhile is seen.
        DownloadInfo task = this.database.getTaskById(taskId);
        if (task == null) return;

        int savedState = task.state;
        if (Integer.parseInt(String.valueOf(savedState)) != 3) {
            ConvertInfo convertInfo = this.store.getConvertFileInfo(taskId);

            // The finished task takes state 5, the completion time, and the converted file's name,
            // extension and size.
            task.state = 5;
            task.completedOn = Calendar.getInstance().getTime().getTime();

            long fileSize = FileUtils.getFileSize(convertInfo.getConvertFileName());
            task.size = fileSize;
            task.name = convertInfo.getConvertFileName();
            task.extension = BrowserUtils.getFileExtension(convertInfo.getConvertFileName());

            task.notify = false;
            this.database.updateTask(task);

            String taskUrl = task.url;
            // The FileInfo row stored under the task URL, if any, gets the final path and is
            // marked finished.
            FileInfo info = this.repository.getFileInfo(taskUrl);
            if (info != null) {
                String path = task.saveAddress;
                String fileName = task.name;
                info.setFilePath(path + fileName);
                info.markFinished();
                this.repository.updateFileInfo(info);
            }
            ((DownloadTaskManager) this.listener).notifyEnd(task);
            SettingsStore scheduler = this.scheduler;
            if (scheduler != null) {
                long now = System.currentTimeMillis();
                // Stores a timestamp 300,000 ms (five minutes) after now in the settings store.
                scheduler.setLastDownloadTimeStamp(now + 300000);
            }
        }
    }

    /**
     * Follows the growth of the output file while the execution runs; its task is kept under the
     * execution id, so that cancel stops it too.
     */
    private void watchProgress(ConvertInfo convertInfo, long execId) {
        // The id passed is what addProgress uses to look up the report.
        DownloadProgressTask progressTask = new DownloadProgressTask(this, execId, convertInfo.getId());
        // The output path is the task's only parameter and the task runs on executor, not on the
        // FFmpeg pool.
        progressTask.executeOnExecutor(this.getExecutor(), new String[]{convertInfo.getConvertFilePath() + convertInfo.getConvertFileName()});
        this.tasks.put(execId, progressTask);
    }

    public final void addId(long id) {
        this.activeIds.add(id);
    }

    public final ExecutorService getExecutor() {
        return this.executor;
    }

    public final List getIds() {
        return this.activeIds;
    }

    public final HashMap getTasks() {
        return this.tasks;
    }

    public final void removeId(long id) {
        // Boxing to Long matches the keys that watchProgress stored, so the polling task is found
        // and dropped.
        Long key = id;
        this.tasks.remove(key);

        // Removes one occurrence by position; the polling loop for this id ends on its next check
        // of the list.
        int index = this.activeIds.indexOf(key);
        if (index > -1 && this.activeIds.size() > 0) {
            int removalIndex = this.activeIds.indexOf(key);
            this.activeIds.remove(removalIndex);
        }
    }
}
