/*
 * Network receiver shared by two download lists. On any availability change, it redraws the whole
 * list of the owning fragment: a MultiSizesBottomSheet for kind 0, or a
 * PendingDownloadListFragment for any other kind.
 */
package com.lorbevel.browser.ui.Download;

import androidx.fragment.app.Fragment;

import com.lorbevel.browser.receiver.NetworkReceiver;

final class BottomSheetNetworkReceiver extends NetworkReceiver {
    public final int kind;
    final Fragment fragment;

    BottomSheetNetworkReceiver(Fragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onNetworkStateChanged(boolean isNetworkAvailable) {
        switch (kind) {
            case 0: {
                MultiSizesBottomSheet sheet = (MultiSizesBottomSheet) fragment;
                // Each branch checks the adapter for null first, so a change that arrives before
                // an adapter exists is ignored.
                if (MultiSizesBottomSheet.getAdapter(sheet) != null) {
                    MultiSizesBottomSheet.getAdapter(sheet).notifyDataSetChanged();
                }
                break;
            }
            default: {
                PendingDownloadListFragment f = (PendingDownloadListFragment) fragment;
                if (PendingDownloadListFragment.getAdapter(f) != null) {
                    PendingDownloadListFragment.getAdapter(f).notifyDataSetChanged();
                }
            }
        }
    }
}
