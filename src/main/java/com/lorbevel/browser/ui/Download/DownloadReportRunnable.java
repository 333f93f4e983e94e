/*
 * Runnable built by DownloadActionReceiver that acts on a download broadcast's intent. Kind 0
 * shows a completion snackbar on the download manager screen. Any other kind copies a parcelled
 * progress report into the matching row of the pending list. Both branches cast the receiver's
 * target back, so the kind must match the owner the receiver was created with.
 */
package com.lorbevel.browser.ui.Download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.browser.BrowserUtils;
import com.bharat.browser.R;
import com.lorbevel.browser.downloader.report.ReportStructure;

public final class DownloadReportRunnable implements Runnable {
    public final int kind;
    public final BroadcastReceiver receiver;
    public final Intent intent;

    public DownloadReportRunnable(BroadcastReceiver receiver, Intent intent, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DownloadActionReceiver r = (DownloadActionReceiver) receiver;
                // getExtras must not be null here. String.valueOf gives the text null for a
                // missing extra instead of throwing.
                String taskName = String.valueOf(intent.getExtras().get("taskName"));
                String taskSaved = String.valueOf(intent.getExtras().get("taskSaved"));
                String taskUrl = String.valueOf(intent.getExtras().get("taskUrl"));
                // After 5000 ms, a kind 0 DownloadTaskRunnable runs on the current thread's
                // looper. That looper is the main one, because the activity's main-looper handler
                // runs this runnable.
                new Handler(Looper.myLooper()).postDelayed(new DownloadTaskRunnable(r, 0), 5000L);
                DownloadManagerActivity a = (DownloadManagerActivity) r.target;
                BrowserUtils.showDownloadCompleteSnackbar(
                        (ViewGroup) a.findViewById(android.R.id.content),
                        a,
                        a.getApplicationContext().getString(
                                R.string.download_competed),
                        taskName,
                        taskSaved
                );
                break;
            }
            default: {
                // This cast sits outside the try, so a receiver of another class fails here. A
                // wrong target type is caught below.
                Object target = ((DownloadActionReceiver) receiver).target;
                try {
                    PendingDownloadListFragment f = (PendingDownloadListFragment) target;
                    int index = -1;
                    // The report parcel supplies the new values. If it or the fragment's list is
                    // null, nothing changes.
                    ReportStructure newTask = intent.getParcelableExtra("report");
                    if (PendingDownloadListFragment.getPendingDownloads(f) != null && newTask != null) {
                        // Linear search for the first row whose token equals the report's token.
                        // For example, with rows holding tokens 4, 7 and 9 and a report token of
                        // 7, index becomes 1.
                        for (int i = 0; i < PendingDownloadListFragment.getPendingDownloads(f).size(); i++) {
                            if (PendingDownloadListFragment.getPendingDownloads(f).get(i).token == newTask.token) {
                                index = i;
                                break;
                            }
                        }
                        // If no row matches, index stays -1 and the report is dropped.
                        if (index != -1) {
                            // Fields are copied into the existing row object rather than replacing
                            // it, so the list keeps the same instance at that position.
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).isConversion = newTask.isConversion;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).type = newTask.type;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).saveAddress = newTask.saveAddress;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).fileSize = newTask.fileSize;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).percent = newTask.percent;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).downloadLength = newTask.downloadLength;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).state = newTask.state;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).speed = newTask.speed;
                            PendingDownloadListFragment.getPendingDownloads(f).get(index).chunksPercents = newTask.chunksPercents;
                            // Passing PAYLOAD_DOWNLOADING as the change payload lets the adapter
                            // tell a progress update from a full item change.
                            PendingDownloadListFragment.getAdapter(f).notifyItemChanged(index, "PAYLOAD_DOWNLOADING");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
