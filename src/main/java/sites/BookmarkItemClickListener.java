package sites;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.lorbevel.browser.ui.Sites.BookmarkFragment;
import com.lorbevel.browser.ui.Sites.HistoryFragment;

import app.search.SearchSuggestionPanel;

/**
 * A picked row of a list: kind 0 a bookmark's context menu entry, kind 1 a history entry's
 * context menu entry, kind 2 a suggestion of the search field's drop-down.
 */
public final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    private final Object owner;
    private final Object source;
    private final int kind;

    public BookmarkItemClickListener(Object owner, Object source, int kind) {
        this.owner = owner;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                BookmarkFragment.handleContextMenuItem((BookmarkFragment) owner, (Dialog) source, position);
                return;
            case 1:
                HistoryFragment.onContextMenuItemClick((HistoryFragment) owner, (Dialog) source, position);
                return;
            default:
                SearchSuggestionPanel.onSuggestionClicked((SearchSuggestionPanel) owner, (AutoCompleteTextView) source, view, position);
        }
    }
}
