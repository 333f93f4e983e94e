/*
 * Links a HistoryFragment to its search box and to recycler item callbacks. Each text change
 * re-filters the fragment's adapter, a long press opens the fragment's context menu, and single
 * and double taps do nothing here.
 */
package com.lorbevel.browser.ui.Sites;

import androidx.appcompat.widget.SearchView;

import recycler.OnRecyclerItemListener;

final class HistorySearchListener implements OnRecyclerItemListener, SearchView.OnQueryTextListener {

    final HistoryFragment fragment;

    public HistorySearchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick() {

    }

    @Override
    public final void onItemLongClick() {
        HistoryFragment.showContextMenu(fragment);
    }

    @Override
    public final void onItemDoubleClick() {

    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Skips filtering while the fragment has no adapter yet.
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(query);
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /** The filter follows each change of the text, so submitting adds nothing. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
