/*
 * Runnable whose kind picks an action on a CompletedDownloadedListFragment. Kind 0 reloads it, and
 * kind 1 updates its empty state from whether its list is empty.
 */
package com.lorbevel.browser.ui.Download;

public final class FragmentActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CompletedDownloadedListFragment) target).reload();
                break;
            case 1:
                ((CompletedDownloadedListFragment) target).updateEmptyState(CompletedDownloadedListFragment.getCompletedList((CompletedDownloadedListFragment) target).isEmpty());
                break;
            // Any other kind expects a DownloadActionReceiver as target, not the fragment. It
            // reloads the receiver's fragment and hands the fresh list to the adapter.
            default:
                CompletedDownloadedListFragment f = (CompletedDownloadedListFragment) ((DownloadActionReceiver) target).target;
                CompletedDownloadedListFragment.loadCompletedList(f);
                f.getAdapter().replaceDownloads(CompletedDownloadedListFragment.getCompletedList(f));
        }
    }
}
