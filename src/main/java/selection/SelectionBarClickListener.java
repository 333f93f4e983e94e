package selection;

import android.view.View;

import com.lorbevel.browser.ui.Sites.BookmarkAdapter;

/**
 * The selection bar of the bookmark list: kind 0 selects or clears all, kind 1 asks to delete
 * the selected bookmarks.
 */
public final class SelectionBarClickListener implements View.OnClickListener {
    private final BookmarkAdapter adapter;
    private final int kind;

    public SelectionBarClickListener(BookmarkAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            BookmarkAdapter.onSelectAllClick(adapter);
        } else {
            BookmarkAdapter.showDeleteConfirmation(adapter);
        }
    }
}
