package com.lorbevel.browser.ui.Sites;

import androidx.appcompat.widget.j3_2;

import recycler.OnRecyclerItemListener;

/**
 * Passes search text to the bookmark adapter's filter, and long presses to the bookmark context
 * menu.
 */
final class BookmarkSearchHandler implements OnRecyclerItemListener, j3_2 {
    final BookmarkFragment owner;

    public BookmarkSearchHandler(BookmarkFragment fragment) {
        this.owner = fragment;
    }
    
    @Override
    public void onItemClick() {
    }

    @Override
    public boolean b(String s) {
        // With no adapter the query is ignored; false is returned either way.
        if (owner.adapter != null) {
            owner.adapter.getFilter().filter(s);
        }
        return false;
    }

    @Override
    public void onItemLongClick() {
        BookmarkFragment.showContextMenu(owner);
    }

    @Override
    public void onItemDoubleClick() {

    }
}
