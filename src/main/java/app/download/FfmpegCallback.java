/*
 * Receives FFmpeg's completion for one run. It always clears the run's execution id in
 * DownloadManager2, and it finishes the task only when the run succeeded.
 */
package app.download;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import download.storage.ConvertInfo;

public final class FfmpegCallback implements ExecuteCallback {
    public final int type;
    public final ConvertInfo task;
    public final DownloadManager2 manager;

    public FfmpegCallback(ConvertInfo task, DownloadManager2 manager, int type) {
        this.type = type;
        this.task = task;
        this.manager = manager;
    }

    @Override
    public final void apply(long executionId, int returnCode) {
        // Runs for every return code, so the polling loop ends and the tasks entry is dropped even
        // after a failure or a cancel.
        this.manager.removeId(executionId);
        // A return code of 0 means the command finished successfully.
        if (returnCode == 0) {
            this.manager.finish(this.task.getId());
        }
    }
}
