/*
 * Listens for download broadcasts and routes each one, by the receiver's kind, to the owner it was
 * created with. Each branch reads a taskId and an integer action from the intent. It then hands
 * the work to FragmentActionRunnable, PendingDownloadUpdateRunnable or DownloadReportRunnable,
 * which read this receiver's target back. Those runnables are posted to a handler or to the
 * activity's UI thread rather than run inside onReceive.
 */
package com.lorbevel.browser.ui.Download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Kind 0 targets CompletedDownloadedListFragment, kind 1 DownloadManagerActivity, and any other
 * kind PendingDownloadListFragment. Only the "com.lorbevel.browser.download" action is acted on.
 */
final class DownloadActionReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ACTION = 0;
    public final int kind;
    /**
     * The owner's type must match kind. The runnables built here cast it back, so a mismatch fails
     * with ClassCastException.
     */
    final Object target;

    public DownloadActionReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                final CompletedDownloadedListFragment f = (CompletedDownloadedListFragment) target;
                // Broadcasts that reach a fragment no longer added to an activity are dropped.
                if (f.isAdded() &&
                        intent.getAction().equals("com.lorbevel.browser.download")) {
                    if (intent.getExtras() != null && intent.getExtras().get("taskId") != null) {
                        // taskId may arrive as any extra type: it is turned into text and parsed.
                        // For example, an int 42 or the string "42" both give 42, while a
                        // non-numeric value throws NumberFormatException.
                        int taskId = Integer.parseInt(String.valueOf(intent.getExtras().get("taskId")));
                        // A missing action extra gives -1, which matches no case, so the broadcast
                        // is ignored.
                        int action = intent.getIntExtra("action", -1);
                        switch (action) {
                            case 8: {
                                // Action 8 reloads the completed list through the fragment's
                                // handler. It also queues a kind 2 PendingDownloadUpdateRunnable
                                // on the UI thread.
                                CompletedDownloadedListFragment.getHandler(f).post(new FragmentActionRunnable(this, 2));
                                // requireActivity throws once the fragment has lost its activity.
                                // The catch keeps that from escaping onReceive.
                                try {
                                    ((CompletedDownloadedListFragment) target).requireActivity()
                                            .runOnUiThread(
                                                    new PendingDownloadUpdateRunnable(this, taskId, 2));
                                } catch (Exception e) {
                                    e.toString();
                                }
                                break;
                            }
                            // Actions 10 and 11 reload the completed list directly inside
                            // onReceive and hand the fresh list to the adapter.
                            case 11:
                            case 10: {
                                CompletedDownloadedListFragment.loadCompletedList(f);
                                f.getAdapter().replaceDownloads(CompletedDownloadedListFragment.getCompletedList(f));
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                // Unlike the fragment branches, kind 1 has no isAdded check. The activity
                // registers this receiver only between onResume and onPause.
                if (intent.getAction().equals("com.lorbevel.browser.download") &&
                        intent.getExtras() != null && intent.getExtras().get("taskId") != null) {
                    int taskId = Integer.parseInt(String.valueOf(intent.getExtras().get("taskId")));
                    int action = intent.getIntExtra("action", -1);
                    switch (action) {
                        case 8: {
                            DownloadManagerActivity a = (DownloadManagerActivity) target;
                            DownloadManagerActivity.readTag(a);
                            // Only action 8 is handled. A kind 0 DownloadReportRunnable goes to
                            // the activity's main-looper handler and shows the completion snackbar
                            // from the intent's extras.
                            DownloadManagerActivity.getHandler(a).post(new DownloadReportRunnable(this, intent, 0));
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                // Any kind other than 0 or 1 lands here, including negative values.
                final PendingDownloadListFragment f = (PendingDownloadListFragment) target;
                if (f.isAdded() && intent.getAction()
                        .equals("com.lorbevel.browser.download") &&
                        intent.getExtras() != null && intent.getExtras().get("taskId") != null) {
                    int taskId = Integer.parseInt(String.valueOf(intent.getExtras().get("taskId")));
                    int action = intent.getIntExtra("action", -1);
                    switch (action) {
                        // Actions 1 and 2 refresh one row's state and speed from the repository,
                        // looked up by taskId.
                        case 1:
                        case 2:
                            f.requireActivity().runOnUiThread(new PendingDownloadUpdateRunnable(this, taskId, 0));
                            break;
                        // Action 3 copies progress from the intent's report parcel into the
                        // matching row.
                        case 3:
                            f.requireActivity().runOnUiThread(new DownloadReportRunnable(this, intent, 1));
                            break;
                        // These actions reload the whole pending list. The action, not the taskId,
                        // is passed on, so the runnable can decide whether to show the
                        // file-deleted toast.
                        case 5:
                        case 8:
                        case 10:
                        case 11:
                            if (f.getActivity() != null) {
                                f.getActivity().runOnUiThread(new PendingDownloadUpdateRunnable(this, action, 1));
                            }
                            break;
                    }
                }
            }
        }
    }
}
