/*
 * Runnable that DownloadActionReceiver runs on the UI thread to apply a download event to the
 * pending list. For kind 0, value is a task id and one row is refreshed from the repository. For
 * kind 1, value is a broadcast action and the whole list is reloaded.
 */
package com.lorbevel.browser.ui.Download;

import android.content.BroadcastReceiver;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.downloader.report.ReportStructure;

public final class PendingDownloadUpdateRunnable implements Runnable {
    public final int kind;
    public final BroadcastReceiver receiver;
    /**
     * A task id for kind 0, and the broadcast action for kind 1.
     */
    public final int value;

    public PendingDownloadUpdateRunnable(BroadcastReceiver receiver, int value, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Object target = ((DownloadActionReceiver) receiver).target;
                try {
                    PendingDownloadListFragment f = (PendingDownloadListFragment) target;
                    int index = -1;
                    // The repository's current report for the task id supplies the new state and
                    // speed. A null report leaves the list untouched.
                    ReportStructure newTask = PendingDownloadListFragment.getDownloadRepository(f).getReport(value);
                    if (PendingDownloadListFragment.getPendingDownloads(f) != null && newTask != null) {
                        // Rows are matched by token, not by task id, and the first match wins.
                        for (int i = 0; i < PendingDownloadListFragment.getPendingDownloads(f).size(); i++) {
                            if (PendingDownloadListFragment.getPendingDownloads(f).get(i).token == newTask.token) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).state = newTask.state;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).speed = newTask.speed;
                            // The row is notified without a payload, so it is rebound fully,
                            // unlike the progress update in DownloadReportRunnable.
                            PendingDownloadListFragment.getAdapter(f).notifyItemChanged(index);
                        }
                    }
                } catch (Exception ignore) {
                }
                break;
            }
            case 1: {
                Object target = ((DownloadActionReceiver) receiver).target;
                try {
                    PendingDownloadListFragment f = (PendingDownloadListFragment) target;
                    // The whole list is replaced with every task from the repository and then
                    // pushed to the adapter.
                    PendingDownloadListFragment.setPendingDownloads(f,
                            PendingDownloadListFragment.getDownloadRepository(f).getAllTasks());
                    PendingDownloadListFragment.getAdapter(f).updateItems(PendingDownloadListFragment.getPendingDownloads(f));
                    PendingDownloadListFragment.scheduleVisibilityUpdate(f);
                    // Only actions 10 and 11 show the file-deleted toast. Actions 5 and 8 reload
                    // without one.
                    if (value == 10 || value == 11) {
                        Toast.makeText(f.requireContext(), R.string.file_deleted, Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    // requireContext throws once the fragment is detached. That and other failures
                    // are printed, not rethrown.
                    e.printStackTrace();
                }
                break;
            }
            default: {
                DownloadActionReceiver r = (DownloadActionReceiver) receiver;
                try {
                    if (((CompletedDownloadedListFragment) r.target).requireActivity() instanceof DownloadManagerActivity) {
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }
}
