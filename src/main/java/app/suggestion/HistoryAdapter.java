/*
 * Shows a list of HistoryBean entries. Entries whose url is "HEAD" become header rows and all
 * others become clickable title rows. getItemViewType picks the type from the url,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the title rows.
 * Each title row gets a ClickDispatcher of kind 0, which calls back into notifyItemSelected and
 * from there into the SearchSuggestionPanel. The list passed to the constructor is kept, not
 * copied, and replaceItems changes it in place, so the caller shares it.
 */
package app.suggestion;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import app.search.SearchSuggestionPanel;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.HistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Cast to SearchSuggestionPanel on every click, so any other SortKeySource here throws
     * ClassCastException when a row is tapped.
     */
    private final SortKeySource callback;
    /**
     * Starts with an empty "Today" list; no other method here reads or changes it.
     */
    HashMap groupsByDay = new HashMap();
    private final List items;

    public HistoryAdapter(List list, SortKeySource sortKeySource) {
        items = list;
        callback = sortKeySource;
        groupsByDay.put("Today", new ArrayList());
    }

    public static void notifyItemSelected(HistoryAdapter historyAdapter, BookmarkViewHolder bookmarkViewHolder) {
        historyAdapter.getClass();
        int f = bookmarkViewHolder.getAdapterPosition();
        // A position of -1 from a detached holder, or an index past the end, throws
        // IndexOutOfBoundsException, which is caught and printed so the click does nothing.
        try {
            ((SearchSuggestionPanel) historyAdapter.callback).onHistoryItemClicked((HistoryBean) historyAdapter.items.get(f));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and then refills, so passing the adapter's own list empties both and leaves the
     * adapter empty.
     */
    public final void replaceItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HistoryBean historyBean = (HistoryBean) items.get(i);
        if (groupsByDay != null && historyBean != null) {
            // Entries whose url is "HEAD" are day headers
            if (historyBean.getUrl().equals("HEAD")) {
                HistoryHeaderViewHolder historyHeaderViewHolder = (HistoryHeaderViewHolder) holder;
            } else {
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
                bookmarkViewHolder.titleView.setText(historyBean.getTitle());
                bookmarkViewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, bookmarkViewHolder, 0));
                bookmarkViewHolder.itemView.setOnClickListener(new ClickDispatcher(0, this, bookmarkViewHolder));
            }
        }
    }

    @Override
    public final int getItemCount() {
        List list = items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        if (i == 1) {
            return new BookmarkViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.suggestion_search_history_item, recyclerView, false));
        }
        return new HistoryHeaderViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.history_header, recyclerView, false));
    }

    @Override
    public final int getItemViewType(int i) {
        // A url of "HEAD" gives 0 (header) and any other url gives 1 (title row);
        // onCreateViewHolder depends on exactly these two values.
        return !((HistoryBean) items.get(i)).getUrl().equals("HEAD") ? 1 : 0;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removes only the long-click listener; the click listener is replaced at the next bind.
        holder.itemView.setOnLongClickListener(null);
    }
}
