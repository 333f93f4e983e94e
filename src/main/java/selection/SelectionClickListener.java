package selection;

import android.view.View;

import com.lorbevel.browser.ui.Sites.HistoryListAdapter;

/**
 * The selection bar of the history list: kind 0 selects or clears all, kind 1 asks to delete the
 * selected entries.
 */
public final class SelectionClickListener implements View.OnClickListener {
    private final HistoryListAdapter adapter;
    private final int kind;

    public SelectionClickListener(HistoryListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            HistoryListAdapter.onSelectAllToggled(adapter);
        } else {
            HistoryListAdapter.showDeleteConfirmation(adapter);
        }
    }
}
