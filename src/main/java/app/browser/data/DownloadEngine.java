package app.browser.data;

import android.content.Context;

import com.lorbevel.browser.downloader.report.ReportStructure;

import app.browser.data2.SettingsStore;
import app.database.ChunkDao;
import app.database.ConvertFileDao;
import app.database.DatabaseHelper;
import app.database.TaskDao;
import app.database.TaskSliceDao;
import download.listener.TaskListener;
import download.manager.ExecutorHolder;
import download.manager.TaskRepository;
import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import download.storage.FileInfo;
import download.storage.SliceInfo;
import store.FileInfoDao;
import util.FileUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The app's own download engine: one instance over the download database's five tables and the
 * task repository that runs the chunk workers. A task is added with its URL and name; when it is
 * first started its size and range support are asked from the server, its byte ranges are stored
 * as chunks (up to 12), and the repository downloads them. Reports give the screens each task's
 * progress.
 */
public final class DownloadEngine {
    private static final int MAX_CHUNKS = 12;
    private static final long MIN_CHUNK_SIZE = 512 * 1024;

    private static DownloadEngine instance;

    private final TaskDao taskDao = new TaskDao();
    private final ChunkDao chunkDao = new ChunkDao();
    private final TaskSliceDao sliceDao = new TaskSliceDao();
    private final FileInfoDao fileInfoDao = new FileInfoDao();
    private final ConvertFileDao convertDao = new ConvertFileDao();
    private final TaskRepository repository;
    private Executor executor;
    private TaskListener listener;
    /**
     * Tasks started by this process; while one of them is still downloading (2) or merging (4),
     * starting it again does nothing, so its chunks never get a second worker.
     */
    private final HashSet<Integer> started = new HashSet<>();

    private DownloadEngine(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        taskDao.setDatabase(helper);
        chunkDao.setDatabase(helper);
        sliceDao.setDatabase(helper);
        fileInfoDao.setDatabase(helper);
        convertDao.setDatabase(helper);
        repository = new TaskRepository(taskDao, chunkDao, sliceDao, fileInfoDao, convertDao,
                SettingsStore.getInstance(context));
    }

    public static synchronized DownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEngine(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The listener gets every task's notices; the executor runs the clean-up of deleted tasks.
     */
    public void init(Executor executor, TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Returns the new task's id, or -1 when it could not be stored. domain is the site the
     * download came from; an extension, when given, replaces the one taken from the name.
     */
    public int addTask(String url, String name, String domain, String extension, String location) {
        DownloadInfo task = new DownloadInfo(name, url, "", domain, 1, location, System.currentTimeMillis());
        if (extension != null && !extension.isEmpty()) {
            task.extension = extension;
        }
        return (int) taskDao.insertTask(task);
    }

    /**
     * Starts or resumes the task. A task without chunks first asks the server for its size; when
     * that fails the task is failed with the reason and the error is thrown on.
     * Starts are taken one at a time, so a second start of the same task finds it running.
     */
    public synchronized void startTask(int id) throws IOException {
        DownloadInfo task = taskDao.getTaskById(id);
        if (task == null || isRunning(task)) {
            return;
        }
        if (!isConversion(task) && !chunkDao.hasChunks(id)) {
            try {
                probe(task);
            } catch (IOException e) {
                synchronized (repository) {
                    repository.failTask(id, e.getMessage() != null ? e.getMessage() : e.toString());
                }
                throw e;
            }
            createChunks(task);
        }
        synchronized (repository) {
            started.add(id);
            repository.startTask(task, listener);
        }
    }

    private boolean isRunning(DownloadInfo task) {
        synchronized (repository) {
            return started.contains(task.id) && (task.state == 2 || task.state == 4);
        }
    }

    /**
     * Starts the task with a size measured beforehand (a number of bytes), without asking the
     * server.
     */
    public synchronized void updateTaskSize(int id, String size) throws IOException {
        DownloadInfo task = taskDao.getTaskById(id);
        if (task == null || isRunning(task)) {
            return;
        }
        try {
            task.size = Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            throw new IOException("Not a size: " + size, e);
        }
        if (!chunkDao.hasChunks(id)) {
            createChunks(task);
        }
        synchronized (repository) {
            started.add(id);
            repository.startTask(task, listener);
        }
    }

    /**
     * Pauses the task: its workers stop and it is saved with state 3.
     */
    public void stopTask(int id) {
        synchronized (repository) {
            repository.failTask(id, "Paused");
        }
    }

    public DownloadInfo getTask(int id) {
        return taskDao.getTaskById(id);
    }

    public void updateTask(DownloadInfo task) {
        taskDao.updateTask(task);
    }

    /**
     * Stops the task, removes it with its chunks and slices, and tells the listener; the chunk
     * files are deleted in the background.
     */
    public void deleteTask(int id) {
        DownloadInfo task = taskDao.getTaskById(id);
        if (task == null) {
            return;
        }
        stopTask(id);
        final ArrayList<ChunkInfo> chunks = chunkDao.getChunksByTaskId(id);
        for (ChunkInfo chunk : chunks) {
            chunkDao.deleteChunk(chunk.chunkId);
        }
        for (Object slice : sliceDao.getTaskSlices(id)) {
            sliceDao.deleteTaskSlice(((SliceInfo) slice).sliceId);
        }
        taskDao.deleteTask(id);
        executor.execute(() -> {
            for (ChunkInfo chunk : chunks) {
                FileUtils.deleteFile(FileUtils.getChunkPath(String.valueOf(chunk.chunkId)));
            }
        });
        ((download.DownloadTaskManager) listener).notifyDeleted(task);
    }

    public void deleteReports(List<ReportStructure> reports) {
        for (ReportStructure report : reports) {
            deleteTask(report.token);
        }
    }

    /**
     * Gives every task named oldName the name newName.
     */
    public void renameTask(String oldName, String newName) {
        for (Object task : taskDao.getTasksByName(oldName)) {
            ((DownloadInfo) task).name = newName;
            taskDao.updateTask((DownloadInfo) task);
        }
    }

    public int countFinished() {
        return taskDao.countCompletedTasks();
    }

    public int countTasks() {
        return taskDao.countUncompletedTasks();
    }

    public int countActive() {
        return taskDao.countRunningTasks();
    }

    public ReportStructure getReport(int id) {
        DownloadInfo task = taskDao.getTaskById(id);
        return task == null ? null : toReport(task);
    }

    /**
     * Every task not yet finished, newest first.
     */
    public ArrayList<ReportStructure> getAllReports() {
        return toReports(taskDao.getUncompletedTasks());
    }

    public ArrayList<ReportStructure> getReportsByStatus(int state) {
        return toReports(taskDao.getTasksByState(state));
    }

    public ArrayList<ReportStructure> getReportsByName(String name) {
        return toReports(taskDao.getTasksByName(name));
    }

    public ArrayList<SliceInfo> getSlices(int taskId) {
        return sliceDao.getTaskSlices(taskId);
    }

    public void deleteSegments(ArrayList<SliceInfo> slices) {
        for (SliceInfo slice : slices) {
            sliceDao.deleteTaskSlice(slice.sliceId);
        }
    }

    public void updateFile(SliceInfo slice) {
        sliceDao.insertTaskSlice(slice);
    }

    public void updateChunk(FileInfo fileInfo) {
        fileInfoDao.insertFileInfo(fileInfo);
    }

    public void deleteSegment(long fileInfoId) {
        fileInfoDao.deleteFileInfo(fileInfoId);
    }

    public ArrayList<FileInfo> getFiles(int state) {
        return fileInfoDao.getFileInfos("file_state=?", String.valueOf(state));
    }

    public ArrayList<FileInfo> querySegments(String url, String resolution) {
        return fileInfoDao.getFileInfos("file_url=? AND file_resolution=?", url, resolution);
    }

    public ArrayList<FileInfo> findSegments(String path) {
        return fileInfoDao.getFileInfos("file_path=?", path);
    }

    public FileInfo findSegment(String url) {
        return fileInfoDao.getFileInfo(url);
    }

    private ReportStructure toReport(DownloadInfo task) {
        ReportStructure report = new ReportStructure();
        report.fillFrom(task, chunkDao.getChunksByTaskId(task.id), sliceDao.getTaskSlices(task.id));
        return report;
    }

    private ArrayList<ReportStructure> toReports(List tasks) {
        ArrayList<ReportStructure> reports = new ArrayList<>();
        for (Object task : tasks) {
            reports.add(toReport((DownloadInfo) task));
        }
        return reports;
    }

    /**
     * The tasks that the repository hands to the conversion manager instead of its chunk workers.
     */
    private static boolean isConversion(DownloadInfo task) {
        return (task.name != null && task.name.contains(".m3u8"))
                || (task.url != null && task.url.contains("_testaudio"))
                || (task.url != null && task.url.contains("fna.fbcdn.net")
                && task.audioUrl != null && task.audioUrl.contains("fna.fbcdn.net"));
    }

    /**
     * Asks for the whole file from byte 0: a 206 answer means ranges work, and the size comes from
     * Content-Range or Content-Length. A server that doesn't tell the size gets one whole-file
     * download.
     */
    private void probe(DownloadInfo task) throws IOException {
        HttpURLConnection connection = ExecutorHolder.open(task.url, "bytes=0-");
        try {
            long size = connection.getContentLengthLong();
            String range = connection.getHeaderField("Content-Range");
            if (range != null && range.lastIndexOf('/') >= 0) {
                try {
                    size = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
                } catch (NumberFormatException ignored) {
                }
            }
            boolean ranges = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                    || "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
            task.size = Math.max(size, 0L);
            task.resumable = ranges && task.size > 0;
        } finally {
            connection.disconnect();
        }
    }

    private void createChunks(DownloadInfo task) {
        if (task.extension != null && task.extension.contains("m3u8")) {
            task.chunks = Math.max(1, Math.min(MAX_CHUNKS, sliceDao.countTaskSlices(task.id)));
        } else {
            task.chunks = task.resumable ? (int) Math.max(1, Math.min(MAX_CHUNKS, task.size / MIN_CHUNK_SIZE)) : 1;
        }
        taskDao.updateTask(task);
        chunkDao.insertChunks(task, sliceDao);
    }
}
