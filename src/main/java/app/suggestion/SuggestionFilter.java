/*
 * Android's Filter calls performFiltering on a worker thread and publishResults on the UI thread.
 * For a non-empty constraint this builds up to three load requests: remote suggestions and two
 * StringCallbackDispatcher lookups. Each one reports through a SuggestionCallback whose kind picks
 * the merge slot. An empty constraint builds a single high-priority request instead, and
 * publishResults then re-merges the stored per-source lists.
 */
package app.suggestion;

import android.widget.Filter;

import com.lorbevel.browser.beans.SuggestionBean;

import java.util.Locale;

import work.exec.WorkExecutors;
import request.LoadRequestBuilder;

final class SuggestionFilter extends Filter {

    private final SuggestionAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionBean) resultValue).getUrl();
    }

    static SuggestionAdapter getAdapter(SuggestionFilter filter) {
        return filter.adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
       Filter.FilterResults results = new Filter.FilterResults();
       SuggestionAdapter adapter = this.adapter;
       // This is checked before trimming, so a constraint made only of spaces counts as a query
       // and becomes the empty string.
       boolean hasQuery = (constraint != null) && (constraint.length() != 0);
       if (hasQuery) {
           String query = constraint.toString().toLowerCase(Locale.getDefault()).trim();
           // Remote suggestions are requested only when a source is set and SetupUtils.isLoaded()
           // is false.
           if (SuggestionAdapter.suggestionsEnabled(adapter) && !SetupUtils.isLoaded()) {
               LoadRequestBuilder loader = SuggestionAdapter.createSuggestionTask(adapter, query);
               loader.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
               WorkExecutors.getInstance().getClass();
               loader.setCallbackExecutor(WorkExecutors.createMainExecutor());
               loader.setListener(new SuggestionCallback(this, 0));
           }
           // Dispatcher kind 1 pairs with callback kind 1 (the first slot), and dispatcher kind 0
           // with callback kind 2 (the second slot).
           LoadRequestBuilder bookmarkLoader = new LoadRequestBuilder(new StringCallbackDispatcher(adapter, query, 1));
           bookmarkLoader.setExecutor(WorkExecutors.getInstance().getLongRunningExecutor());
           WorkExecutors.getInstance().getClass();
           bookmarkLoader.setCallbackExecutor(WorkExecutors.createMainExecutor());
           bookmarkLoader.setListener(new SuggestionCallback(this, 1));
           LoadRequestBuilder historyLoader = new LoadRequestBuilder(new StringCallbackDispatcher(adapter, query, 0));
           historyLoader.setExecutor(WorkExecutors.getInstance().getLongRunningExecutor());
           WorkExecutors.getInstance().getClass();
           historyLoader.setCallbackExecutor(WorkExecutors.createMainExecutor());
           historyLoader.setListener(new SuggestionCallback(this, 2));
           // A count of 1 marks that a query was given; an empty constraint leaves count at 0.
           results.count = 1;
       } else {
           adapter.getClass();
           LoadRequestBuilder loader = new LoadRequestBuilder(new CallbackDispatcher(adapter, 1));
           loader.setExecutor(WorkExecutors.getInstance().getHighPriorityExecutor());
           WorkExecutors.getInstance().getClass();
           loader.setCallbackExecutor(WorkExecutors.createMainExecutor());
           loader.setListener(new SuggestionsCallback(adapter, 1));
       }
       return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
       // Passing three nulls keeps every stored list, so this rebuilds the rows from each source's
       // latest results.
       SuggestionAdapter.mergeResults(adapter, null, null, null);
    }

    SuggestionFilter(SuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
