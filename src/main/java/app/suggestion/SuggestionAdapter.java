/*
 * Feeds the search box dropdown. The filter builds separate load requests for bookmarks, history
 * and remote search suggestions, and each result set reaches mergeResults. mergeResults stores the
 * set in its per-source list and keeps the other sources' last results. It then interleaves up to
 * eight entries, sorts them by icon type and puts the first AdsSuggestionCache entry on top.
 * updateItems swaps the shown rows under the adapter's lock, and getView draws each row with its
 * icon and click handlers. Local matching runs on allSuggestions, which reloadAll fills and
 * filterLocal reads.
 */
package app.suggestion;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.SuggestionBean;
import com.lorbevel.browser.database.SettingsManager;
import com.lorbevel.browser.search.SuggestionsManager$Source;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.view.SearchView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import activity.MultiTypeHelper;
import analytics.AnalyticsHelper;
import app.browser.ImageUtils;
import app.browser.data.AdsSuggestionCache;
import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import app.browser.data2.SettingsStore;
import app.search.SearchSuggestionPanel;
import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;
import work.exec.WorkExecutors;
import request.LoadRequestBuilder;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {

    private final Drawable historyIcon;
    private final Drawable searchIcon;
    private final Drawable bookmarkIcon;
    /**
     * Rows currently shown. getCount, getItem and getView read this list, and only updateItems
     * replaces it.
     */
    private final ArrayList items = new ArrayList<SuggestionBean>(9);
    /**
     * Latest results per source. mergeResults replaces a list only when it is given a non-null
     * list for that source, so each source keeps its last results between merges.
     */
    private final ArrayList historyItems = new ArrayList<SuggestionBean>(8);
    private final ArrayList bookmarkItems = new ArrayList<SuggestionBean>(8);
    private final ArrayList searchItems = new ArrayList<SuggestionBean>(8);
    /**
     * Puts bookmark rows before history rows, and history rows before the rest.
     */
    private final Comparator comparator = new ImageIdComparator();
    private final BrowserMainActivity activity;
    private final BookmarkManager historyRepository;
    private final HistoryManager suggestionRepository;
    private final AdsSuggestionCache tabSuggestions;
    /**
     * Local entries that filterLocal scans; reloadAll refills it from historyRepository.
     */
    private final ArrayList allSuggestions = new ArrayList<SuggestionBean>(8);
    /**
     * Copy of the ad cache entries from the last merge; only the first of them is shown.
     */
    private final ArrayList pinnedItems;
    SettingsStore preferences;
    /**
     * Read once in the constructor, so a change to the setting takes effect only in a new adapter.
     */
    private SettingsManager.Suggestion suggestionSource;

    public SuggestionAdapter(BrowserMainActivity activity, boolean loadWebpages, boolean loadBrowser, ArrayList sugelements) {
        this.pinnedItems = new ArrayList<SuggestionBean>(8);

       preferences = SettingsStore.getInstance(activity);
       BrowserApplication.getComponent().getClass();

        this.activity = activity;
        this.historyRepository = BookmarkManager.getInstance(activity);
        this.suggestionRepository = HistoryManager.getInstance(activity);
        this.tabSuggestions = AdsSuggestionCache.getInstance();
        sugelements.size();
        suggestionSource = preferences.getSearchSuggestions();

        LoadRequestBuilder loader = new LoadRequestBuilder(new CallbackDispatcher(this, 0));
        loader.setExecutor(WorkExecutors.getInstance().getLongRunningExecutor());
        loader.setListener(new SuggestionsCallback(this, 0));
        // The three icons are loaded once here and shared by every row that getView draws.
        this.searchIcon = ImageUtils.getDrawable(activity, com.bharat.browser.R.drawable.ic_search_toolbar);
        this.bookmarkIcon = ImageUtils.getDrawable(activity, com.bharat.browser.R.drawable.ic_bookmark);
        this.historyIcon = ImageUtils.getDrawable(activity, com.bharat.browser.R.drawable.icons_history_dark);
    }

    /**
     * Replaces the shown rows with the list minus its duplicates, so [A, B, A, C] becomes [A, B,
     * C]. SuggestionBean.equals and hashCode decide which entries are duplicates. Holding the
     * adapter's lock keeps two concurrent calls from interleaving their clear and addAll.
     */
    static void updateItems(SuggestionAdapter adapter, List list) {
         synchronized(adapter) {
          // Drops duplicates while keeping the original order
          Set set = new LinkedHashSet(list);
          set.addAll(list);
          adapter.items.clear();
          adapter.items.addAll(set);
          // Makes the attached list view call getCount and getView again.
          adapter.notifyDataSetChanged();
         }
    }

    @Override
    public final Object getItem(int position) {
         // An out-of-range position, such as 9 when there are 9 rows or -1, gives null instead of
         // throwing.
         if (position >= items.size() || position < 0) {
            return null;
         } else {
            return items.get(position);
         }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * True for every configured source except SUGGESTION_NONE. The filter checks this before it
     * asks for remote suggestions.
     */
    static boolean suggestionsEnabled(SuggestionAdapter adapter) {
        return adapter.suggestionSource != SettingsManager.Suggestion.SUGGESTION_NONE;
    }

    public void refresh() {
        int appMode = BrowserApplication.mode;
        BrowserApplication application = (BrowserApplication) activity.getApplicationContext();
        // Old cache files are pruned off the calling thread, on the long-running executor.
        WorkExecutors.getInstance().getLongRunningExecutor().execute(new CacheCleaner(application));
    }

    @Override
    public final View getView(int position, View v, ViewGroup c) {
        SuggestionViewHolder viewHolder;
        AppCompatActivity context = activity;
        ArrayList arrayList = items;
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run only
        // when a row is inflated.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(com.bharat.browser.R.layout.suggestions_item_layout, c, false);
            viewHolder = new SuggestionViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (SuggestionViewHolder) v.getTag();
        }
        // Unlike getItem, this get throws IndexOutOfBoundsException for a position outside items.
        SuggestionBean suggestionItem = (SuggestionBean) arrayList.get(position);
        viewHolder.title.setText((suggestionItem).getTitle());
        viewHolder.url.setText((suggestionItem).getUrl());
        int imageId = (suggestionItem).getImageId();
        Drawable drawable;
        // Bookmark and history ids each pick their own icon. Every other id, 0 included, falls
        // back to the search icon.
        if (imageId == com.bharat.browser.R.drawable.ic_bookmark) {
            drawable = bookmarkIcon;
        } else if (imageId == com.bharat.browser.R.drawable.icons_history_dark) {
            drawable = historyIcon;
        } else {
            drawable = searchIcon;
        }
        // Id 0 means the row carries its own image in imageUrl. The values 0 and 8 below are
        // View.VISIBLE and View.GONE.
        if ((suggestionItem).getImageId() == 0) {
            // The icon comes as a Base64 encoded image
            viewHolder.icon.setVisibility(0);
            viewHolder.icon.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode((suggestionItem).getImageUrl(), Base64.NO_WRAP))));
            viewHolder.title.setVisibility(0);
            SuggestionViewHolder.getLine(viewHolder).setVisibility(0);
        } else {
            // A row with a stock icon gets a white background and hides its title, so only the URL
            // line shows.
            SuggestionViewHolder.getRootLayout(viewHolder).setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.icon.setImageDrawable(drawable);
            viewHolder.title.setVisibility(8);
            SuggestionViewHolder.getLine(viewHolder).setVisibility(0);
        }
        // The commit button's tag holds the URL when a redirect URL is set, and the title
        // otherwise. fillSearchText later copies this tag into the search box.
        if (!(suggestionItem).getRedirectUrl().isEmpty()) {
            viewHolder.commit.setTag((suggestionItem).getUrl());
        } else {
            viewHolder.commit.setTag((suggestionItem).getTitle());
        }
        // Kind 0 handles the commit button and kind 1 handles the whole row, each bound to this
        // row's bean.
        viewHolder.commit.setOnClickListener(new SuggestionClickListener(this, suggestionItem, 0));
        SuggestionViewHolder.getRootLayout(viewHolder).setOnClickListener(new SuggestionClickListener(this, suggestionItem, 1));
        return v;
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new SuggestionFilter bound to this adapter.
        return new SuggestionFilter(this);
    }

    /**
     * Merges the three source lists into one result. A null argument leaves that source's stored
     * list unchanged, so publishResults can pass three nulls to rebuild from the stored lists. The
     * merge runs inside a CompleterListener given to a loader on the high-priority executor. Its
     * result goes to SuggestionsCallback kind 2 on the main executor.
     */
    static void mergeResults(SuggestionAdapter suggestionItems, List filterResults, List historyItems, List filterResults3) {
        suggestionItems.getClass();
        CompleterListener listener = controller -> {
            suggestionItems.getClass();
            ArrayList merged = new ArrayList(9);
            ArrayList bookmarks = suggestionItems.bookmarkItems;
            if (filterResults != null) {
                bookmarks.clear();
                bookmarks.addAll(filterResults);
            }
            ArrayList history = suggestionItems.historyItems;
            if (historyItems != null) {
                history.clear();
                history.addAll(historyItems);
            }
            ArrayList searches = suggestionItems.searchItems;
            if (filterResults3 != null) {
                searches.clear();
                searches.addAll(filterResults3);
            }
            // Takes entries from each source in turn, at most eight in total
            Iterator bookmarkIterator = bookmarks.iterator();
            Iterator historyIterator = history.iterator();
            Iterator searchIterator = searches.listIterator();
            // With 5 bookmarks, 5 searches and no history, the passes add B, S, B, S, B, S, B, S
            // and stop at eight, which leaves one bookmark and one search out.
            while (merged.size() < 8 && (bookmarkIterator.hasNext() || searchIterator.hasNext() || historyIterator.hasNext())) {
                if (bookmarkIterator.hasNext()) {
                    merged.add((SuggestionBean) bookmarkIterator.next());
                }
                // The size checks inside the loop keep a pass from going past eight after its
                // first add.
                if (searchIterator.hasNext() && merged.size() < 8) {
                    merged.add((SuggestionBean) searchIterator.next());
                }
                if (historyIterator.hasNext() && merged.size() < 8) {
                    merged.add((SuggestionBean) historyIterator.next());
                }
            }
            // Sorting after the interleave only reorders the chosen rows. Collections.sort is
            // stable, so rows with the same icon keep their merged order.
            Collections.sort(merged, suggestionItems.comparator);
            AdsSuggestionCache cache = suggestionItems.tabSuggestions;
            ArrayList ads;
            if (cache != null) {
                ads = cache.getSuggestions();
            } else {
                ads = null;
            }
            // The first pinned entry goes on top of the list
            if (ads != null) {
                ArrayList pinned = suggestionItems.pinnedItems;
                pinned.clear();
                pinned.addAll(ads);
                Iterator pinnedIterator = pinned.listIterator();
                if (pinnedIterator.hasNext()) {
                    // This entry is inserted after sorting so the comparator cannot move it, and
                    // with eight merged rows the list ends up with nine.
                    merged.add(0, (SuggestionBean) pinnedIterator.next());
                }
            }
            WorkCompleter completer = (WorkCompleter) controller;
            // Success is reported first, then notifyCancelled on the same completer.
            completer.notifySucceeded(merged);
            completer.notifyCancelled();
        };
        LoadRequestBuilder loader = new LoadRequestBuilder(listener);
        loader.setExecutor(WorkExecutors.getInstance().getHighPriorityExecutor());
        WorkExecutors.getInstance().getClass();
        loader.setCallbackExecutor(WorkExecutors.createMainExecutor());
        loader.setListener(new SuggestionsCallback(suggestionItems, 2));
    }

    /**
     * Picks the remote source from the setting read at construction. GOOGLE and DUCK each get a
     * SearchTask of kind 0, and any other setting gets a MultiTypeHelper(1) instead.
     */
    static LoadRequestBuilder createSuggestionTask(SuggestionAdapter adapter, String query) {
        LoadRequestBuilder builder;
        if (adapter.suggestionSource == SettingsManager.Suggestion.SUGGESTION_GOOGLE) {
            SuggestionsManager$Source source = SuggestionsManager$Source.GOOGLE;
            int appMode = BrowserApplication.mode;
            BrowserApplication application = (BrowserApplication) adapter.activity.getApplicationContext();
            builder = new LoadRequestBuilder(new SearchTask(source, query, application, 0));
        } else if (adapter.suggestionSource == SettingsManager.Suggestion.SUGGESTION_DUCK) {
            SuggestionsManager$Source source = SuggestionsManager$Source.DUCK;
            int appMode = BrowserApplication.mode;
            BrowserApplication application = (BrowserApplication) adapter.activity.getApplicationContext();
            builder = new LoadRequestBuilder(new SearchTask(source, query, application, 0));
        } else
           builder = new LoadRequestBuilder(new MultiTypeHelper(1));
        return builder;
    }

    /**
     * Copies text into the search view without running a search. A row whose URL contains "Search
     * for" uses the clicked view's tag instead, which holds the URL or title that getView stored
     * there. For example, a URL of "Search for cats" makes the box show the tag. If the search
     * view is missing, requireNonNull throws NullPointerException.
     */
    public static void fillSearchText(SuggestionAdapter adapter, SuggestionBean bean, View view) {
       SearchView searchView = (SearchView) adapter.activity.findViewById(R.id.search_view);
       if (searchView != null && !bean.getUrl().contains("Search for")) {
           searchView.setText(bean.getUrl());
           searchView.setSelection(bean.getUrl().length());
       } else {
           Objects.requireNonNull(searchView);
           searchView.setText((String) view.getTag());
           searchView.setSelection(((String) view.getTag()).length());
       }
    }

    /**
     * Empties the three source lists and the pinned copy, but leaves the shown rows and
     * allSuggestions as they are. It then signals notifyCancelled without reporting a success.
     */
    public static void clearAll(SuggestionAdapter adapter, LoadController controller) {
       adapter.bookmarkItems.clear();
       adapter.historyItems.clear();
       adapter.searchItems.clear();
       adapter.pinnedItems.clear();
       WorkCompleter completer = (WorkCompleter) controller;
       completer.notifyCancelled();
    }

    /**
     * Refills allSuggestions with historyRepository's sorted entries. filterLocal finds nothing
     * until this has run.
     */
    public static void reloadAll(SuggestionAdapter adapter, LoadController controller) {
        ArrayList arrayList = adapter.allSuggestions;
        arrayList.clear();
        arrayList.addAll(adapter.historyRepository.getSortedSuggestions());
        WorkCompleter completer = (WorkCompleter) controller;
        completer.notifyCancelled();
    }
    /**
     * Scans allSuggestions in order and keeps at most eight matches. A title matches when it
     * starts with query after being lowercased in the default locale; otherwise the URL must
     * contain query, compared as given. The else-if adds each entry only once, even when both
     * tests match. For example, query "new" matches the title "News Today" through "news today".
     */
    public static void filterLocal(SuggestionAdapter adapter, String query, LoadController controller) {
        adapter.getClass();
        ArrayList matches = new ArrayList(8);
        int index = 0;
        int count = 0;
        while (index < adapter.allSuggestions.size() && count < 8) {
            if (((SuggestionBean)adapter.allSuggestions.get(index)).getTitle().toLowerCase(Locale.getDefault()).startsWith(query)) {
                matches.add((SuggestionBean) adapter.allSuggestions.get(index));
                count = count + 1;
            } else if (((SuggestionBean)adapter.allSuggestions.get(index)).getUrl().contains(query)) {
                matches.add((SuggestionBean) adapter.allSuggestions.get(index));
                count = count + 1;
            }
            index = index + 1;
        }
        WorkCompleter completer = (WorkCompleter) controller;
        completer.notifySucceeded(matches);
        completer.notifyCancelled();
    }

    /**
     * Fetches suggestions for the query from suggestionRepository, reports them as a success, then
     * calls notifyCancelled.
     */
    public static void loadRemote(SuggestionAdapter adapter, String query, LoadController controller) {
         ArrayList results = adapter.suggestionRepository.getSuggestions(query);
         WorkCompleter completer = (WorkCompleter) controller;
         completer.notifySucceeded(results);
         completer.notifyCancelled();
    }

    /**
     * Does nothing unless the activity has a search view. Otherwise it hides the search bar,
     * searches for the bean's URL and logs a search event asynchronously.
     */
    public static void openSuggestion(SuggestionAdapter adapter, SuggestionBean sug) {
        BrowserMainActivity activity = adapter.activity;
        if (((SearchView) activity.findViewById(R.id.search_view)) != null) {
            new SearchSuggestionPanel(activity).hideSearchBar();
            activity.performSearch(sug.getUrl());
            AnalyticsHelper.logEventAsync("search", "Search");
        }
    }
}
