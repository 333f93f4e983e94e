/*
 * Click listener carrying an adapter, a holder and an index that picks the action. 0 opens the
 * add-bookmark dialog, and any other value opens the most-visited entry, both through static
 * HistoryAdapter methods.
 */
package app.speeddial.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final BookmarkViewHolder holder;
    public final int index;

    public ItemClickListener(HistoryAdapter adapter, BookmarkViewHolder holder, int index) {
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        int code = this.index;
        BookmarkViewHolder holder = this.holder;
        HistoryAdapter self = this.adapter;

        // The index is fixed at construction, so a given listener always runs the same one of the
        // two actions.
        switch (code) {
            case 0:
                HistoryAdapter.showAddBookmarkDialog(self, holder);
                break;
            default:
                HistoryAdapter.openMostVisited(self, holder);
                break;
        }
    }
}
