/*
 * Serves as a single OnLongClickListener for several adapters; kind picks a branch that casts
 * adapter and data to that branch's types. Kinds 3 and 4 call a menu handler with the pressed view
 * and return true, which consumes the long press. Every other branch returns false and leaves the
 * event unconsumed. Kinds 0 to 2 call no handler, and every value above 6 reaches the last branch.
 */
package app.suggestion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.speeddial.ui.QuickAccessEntry;
import app.speeddial.ui.QuickAccessItem;
import app.speeddial.ui.SpeedDialAdapter;

import com.lorbevel.browser.ui.Sites.BookmarkAdapter;
import com.lorbevel.browser.ui.Sites.HistoryListAdapter;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    /**
     * Argument order is adapter, data, kind, unlike ClickDispatcher's kind-first order;
     * HistoryAdapter passes (this, holder, 0).
     */
    public LongClickDispatcher(RecyclerView.Adapter adapter, Object data, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object obj = this.data;
        RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0:
                ((HistoryAdapter) adapter).getClass();
                ((BookmarkViewHolder) obj).getClass();
                return false;
            case 1:
                app.speeddial.ui.HistoryAdapter historyAdapter = (app.speeddial.ui.HistoryAdapter) adapter;
                historyAdapter.getClass();
                ((app.speeddial.ui.HistoryViewHolder) obj).getClass();
                return false;
            case 2:
                app.speeddial.ui.HistoryAdapter historyAdapter2 = (app.speeddial.ui.HistoryAdapter) adapter;
                historyAdapter2.getClass();
                ((app.speeddial.ui.BookmarkViewHolder) obj).getClass();
                return false;
            case 3:
                SpeedDialAdapter adapter3 = (SpeedDialAdapter) adapter;
                QuickAccessItem quickAccessItem = (QuickAccessItem) obj;
                // The long-pressed view is passed to the handler along with the item.
                SpeedDialAdapter.showQuickAccessItemMenu(adapter3, quickAccessItem, view);
                return true;
            case 4:
                SpeedDialAdapter adapter4 = (SpeedDialAdapter) adapter;
                QuickAccessEntry quickAccessEntry = (QuickAccessEntry) obj;
                SpeedDialAdapter.showQuickAccessEntryMenu(adapter4, quickAccessEntry, view);
                return true;
            case 5:
                BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) adapter;
                // Records the holder's position through the adapter, then returns false.
                BookmarkAdapter.rememberPosition(bookmarkAdapter, (com.lorbevel.browser.ui.Sites.BookmarkViewHolder) obj);
                return false;
            case 6:
                HistoryListAdapter.rememberHeaderPosition((HistoryListAdapter) adapter, (com.lorbevel.browser.ui.Sites.HistoryHeaderViewHolder) obj);
                return false;
            default:
                // Reached by kind 7 and by any other unlisted value.
                HistoryListAdapter.rememberItemPosition((HistoryListAdapter) adapter, (com.lorbevel.browser.ui.Sites.HistoryViewHolder) obj);
                return false;
        }
    }
}
