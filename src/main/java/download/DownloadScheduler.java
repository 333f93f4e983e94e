/*
 * Schedules and controls download tasks. A process-wide singleton pairs the task repository with
 * WorkManager. A resume request becomes a uniquely named one-time work request for DownloadWorker,
 * while pause, remove and status calls go straight to the repository. The context passed to the
 * first getInstance call is the one used to build both collaborators.
 */
package download;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import com.lorbevel.browser.downloader.DownloadWorker;
import com.lorbevel.browser.downloader.report.ReportStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadScheduler {
    private static DownloadScheduler instance;
    private final DownloadTaskManager repository;
    private final WorkManagerImpl workManager;

    private DownloadScheduler(Context context) {
        this.repository = DownloadTaskManager.getInstance(context);
        this.workManager = WorkManagerImpl.getInstance(context.getApplicationContext());
    }

    /**
     * Both the method modifier and the inner block lock the class object, so the nested lock is
     * reentrant. Later calls ignore their context and return the first instance.
     */
    public static synchronized DownloadScheduler getInstance(Context context) {
        DownloadScheduler downloadScheduler;
        synchronized (DownloadScheduler.class) {
            if (instance == null) {
                instance = new DownloadScheduler(context);
            }
            downloadScheduler = instance;
        }
        return downloadScheduler;
    }


    /**
     * Queues the worker with input naming the resume process, the task id and the size. The work
     * name is per task, so with REPLACE a second call for task 7 cancels any pending or running
     * WORKER_DOWNLOAD_7 work and starts it afresh.
     */
    public final void enqueueResume(int taskId, String size) {
        Data.Builder builder = new Data.Builder();
        builder.putString("process", "resumeM3");
        builder.putInt("taskId", taskId);
        builder.putString("size", size);
        Data data = builder.build();
        String workName = "WORKER_DOWNLOAD_" + taskId;
        ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(data).build();
        WorkManagerImpl workManager = this.workManager;
        workManager.getClass();
        // A singleton list always has one element, so only the enqueue branch can run.
        List list = Collections.singletonList(request);
        if (list.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        } else {
            new WorkContinuationImpl(workManager, workName, policy, list).enqueue();
        }
    }

    /**
     * Passes TRUE to removeTask for every task the repository returns. The state read is not
     * passed on, and an empty list does nothing.
     */
    public final void pauseAll() {
        DownloadTaskManager repository = this.repository;
        ArrayList tasks = repository.getAllTasks();
        if (tasks.size() > 0) {
            for (ReportStructure structure : (ArrayList<ReportStructure>) tasks) {
                int state = structure.state;
                repository.removeTask(structure.token, Boolean.TRUE);
            }
        }
    }

    /**
     * Only delegates to updateNotifications with false; no work request is enqueued here.
     */
    public final void resumeDownloads() {
        this.repository.updateNotifications(false);
    }

    public final void removeTasks(List taskIds) {
        this.repository.removeTasks(taskIds);
    }

    public final void removeTask(long taskId) {
        this.repository.deleteTask(taskId);
    }


    public final void updateStatus(long taskId, Boolean updateFiles) {
        // Same repository call as pauseAll makes, but with the caller's flag.
        this.repository.removeTask(taskId, updateFiles);
    }
}
