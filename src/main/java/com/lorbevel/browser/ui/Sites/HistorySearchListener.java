package com.lorbevel.browser.ui.Sites;

import androidx.appcompat.widget.j3_2;

import callbacks.MenuActionListener;

/**
 * Search and menu callbacks for HistoryFragment. The open and close events are ignored.
 */
final class HistorySearchListener implements MenuActionListener, j3_2 {

    final HistoryFragment fragment;

    public HistorySearchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOpened() {

    }

    @Override
    public final void onMenuRequested() {
        HistoryFragment.showContextMenu(fragment);
    }

    @Override
    public final void onClosed() {

    }

    /**
     * Each query goes to the history adapter's filter. Nothing happens while the adapter is null.
     */
    @Override
    public final boolean b(String query) {
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(query);
        }

        return false;
    }
}
