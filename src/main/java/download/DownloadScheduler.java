package download;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.g_2;
import androidx.work.h_2;
import androidx.work.impl.c0_2;
import androidx.work.u_2;
import androidx.work.v_2;

import com.lorbevel.browser.downloader.DownloadWorker;
import com.lorbevel.browser.downloader.report.ReportStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadScheduler {
    private static DownloadScheduler instance;
    private final DownloadTaskManager repository;
    private final c0_2 workManager;

    private DownloadScheduler(Context context) {
        this.repository = DownloadTaskManager.getInstance(context);
        this.workManager = c0_2.h(context.getApplicationContext());
    }

    /**
     * The method and the block both lock the class. The first context passed builds the instance;
     * later contexts are ignored.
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
     * Enqueues one DownloadWorker under a name unique to the task. REPLACE cancels pending work of
     * the same name, so enqueueing a task again starts it anew with the new data.
     */
    public final void enqueueResume(int taskId, String size) {
        g_2 builder = new g_2();
        builder.h("process", "resumeM3");
        builder.f(taskId, "taskId");
        builder.h("size", size);
        h_2 data = builder.a();
        String workName = android.support.v4.media.d_2.d("WORKER_DOWNLOAD_", taskId);
        ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
        v_2 request = new u_2(DownloadWorker.class)
                .h(data).b();
        c0_2 workManager = this.workManager;
        workManager.getClass();
        List list = Collections.singletonList(request);
        // A singleton list is never empty, so this branch cannot throw.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        } else {
            new androidx.work.impl.v_2(workManager, workName, policy, list).c();
        }
    }

    public final void resumeAll() {
        DownloadTaskManager repository = this.repository;
        ArrayList tasks = repository.getAllTasks();
        if (tasks.size() > 0) {
            // Every stored task gets the same repository call updateStatus makes, always with
            // TRUE.
            for (ReportStructure structure : (ArrayList<ReportStructure>) tasks) {
                int state = structure.state;
                repository.removeTask(structure.token, Boolean.TRUE);
            }
        }
    }

    public final void pauseDownloads() {
        this.repository.updateNotifications(false);
    }

    public final void removeTasks(List taskIds) {
        this.repository.removeTasks(taskIds);
    }

    public final void removeTask(long taskId) {
        this.repository.deleteTask(taskId);
    }


    public final void updateStatus(long taskId, Boolean updateFiles) {
        // Same repository call as resumeAll makes, but with the caller's flag.
        this.repository.removeTask(taskId, updateFiles);
    }
}
