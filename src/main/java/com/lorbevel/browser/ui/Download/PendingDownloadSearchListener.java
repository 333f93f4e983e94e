package com.lorbevel.browser.ui.Download;

import androidx.appcompat.widget.j3_2;

final class PendingDownloadSearchListener implements j3_2 {
    final PendingDownloadListFragment fragment;

    @Override
    public final boolean b(String query) {
        // The adapter may not exist yet; a query arriving before then is dropped, and false is
        // always returned.
        if (PendingDownloadListFragment.getAdapter(fragment) != null) {
            PendingDownloadListFragment.getAdapter(fragment).getSearchFilter().filter(query);
        }
        return false;
    }

    PendingDownloadSearchListener(PendingDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d() {

    }
}
