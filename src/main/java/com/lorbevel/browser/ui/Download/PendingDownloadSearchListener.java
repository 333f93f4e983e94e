/*
 * Forwards each search-box text change to the fragment's adapter filter, only when an adapter
 * exists, and ignores submission.
 */
package com.lorbevel.browser.ui.Download;

import androidx.appcompat.widget.SearchView;

final class PendingDownloadSearchListener implements SearchView.OnQueryTextListener {
    final PendingDownloadListFragment fragment;

    @Override
    public final boolean onQueryTextChange(String query) {
        if (PendingDownloadListFragment.getAdapter(fragment) != null) {
            PendingDownloadListFragment.getAdapter(fragment).getFilter().filter(query);
        }
        // Returning false leaves the SearchView's default handling of the change in place.
        return false;
    }

    PendingDownloadSearchListener(PendingDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
