package app.suggestion;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.SuggestionBean;
import com.lorbevel.browser.search.TrendingSearchManager$Source;
import com.lorbevel.browser.ui.BrowserMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.browser.data2.SettingsStore;
import app.search.SearchSuggestionPanel;
import app.webview.DataListener;
import request.LoadRequestBuilder;
import work.exec.WorkExecutors;

/**
 * The trending-searches grid of the search panel. On creation it loads the trending searches
 * (SearchTask kind 1, delivered to SuggestionsCallback kind 3), which become its rows and, the
 * first of them, the search hint; a tapped row is searched through the panel.
 */
public final class ClickDispatchTask extends RecyclerView.Adapter {
    /** The rows last shown by a grid, kept for the next panel. */
    public static ArrayList savedItems = new ArrayList();
    /** The trending searches last loaded. */
    public static ArrayList suggestions = new ArrayList();
    private static final int MAX_ROWS = 8;

    private final BrowserMainActivity activity;
    private final QuickAccessSectionItem panel;
    public ArrayList items;
    public final SettingsStore settings;
    private DataListener searchCallback;

    public ClickDispatchTask(BrowserMainActivity activity, ArrayList items, QuickAccessSectionItem panel) {
        this.activity = activity;
        this.items = items;
        this.panel = panel;
        this.settings = SettingsStore.getInstance(activity);
        LoadRequestBuilder loader = new LoadRequestBuilder(new SearchTask(TrendingSearchManager$Source.TRENDING_SEARCHES, "",
                (BrowserApplication) activity.getApplicationContext(), 1));
        loader.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
        loader.setMainExecutor(WorkExecutors.createMainExecutor());
        loader.setListener(new SuggestionsCallback(this, 3));
    }

    public final void setSearchCallback(DataListener callback) {
        this.searchCallback = callback;
    }

    static DataListener getTrendingTarget(ClickDispatchTask task) {
        return task.searchCallback;
    }

    public final void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Shows the trending searches last loaded. */
    public final void resetItems() {
        setItems(new ArrayList(suggestions.subList(0, Math.min(MAX_ROWS, suggestions.size()))));
    }

    public final void setSuggestions(List list) {
        if (list != null) {
            setItems(new ArrayList(list.subList(0, Math.min(MAX_ROWS, list.size()))));
            savedItems = new ArrayList(items);
        }
    }

    /** Searches the row's text; positions outside the rows are ignored. */
    public final void onItemClicked(int position) {
        if (position >= 0 && position < items.size()) {
            ((SearchSuggestionPanel) panel).onSearchSubmitted(((SuggestionBean) items.get(position)).getTitle());
        }
    }

    public final void selectItem(int position) {
        onItemClicked(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrendingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TrendingViewHolder) holder).trendingView.setText(((SuggestionBean) items.get(position)).getTitle());
        holder.itemView.setOnClickListener(new ClickDispatcher(1, this, holder));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
