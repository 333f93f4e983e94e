/*
 * Passes search-box text to the bookmark fragment's adapter filter and opens that fragment's
 * context menu on a long press, while single clicks, double clicks and submitted queries do
 * nothing.
 */
package com.lorbevel.browser.ui.Sites;

import androidx.appcompat.widget.SearchView;

import recycler.OnRecyclerItemListener;

final class BookmarkSearchHandler implements OnRecyclerItemListener, SearchView.OnQueryTextListener {
    final BookmarkFragment owner;

    public BookmarkSearchHandler(BookmarkFragment fragment) {
        this.owner = fragment;
    }
    
    @Override
    public void onItemClick() {
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Before the fragment has an adapter, typed text is simply dropped.
        if (owner.adapter != null) {
            owner.adapter.getFilter().filter(s);
        }
        // Returning false leaves the SearchView free to run its default handling, such as showing
        // suggestions.
        return false;
    }

    @Override
    public void onItemLongClick() {
        BookmarkFragment.showContextMenu(owner);
    }

    @Override
    public void onItemDoubleClick() {

    }

    /** The filter follows each change of the text, so submitting adds nothing. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
