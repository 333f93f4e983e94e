package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;
import com.bharat.browser.R;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.beans.SuggestionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The browsing history: visits are written through DatabaseHelper and the list, newest first, is
 * kept in memory. The list loads on a single background thread, like BookmarkManager's bookmarks.
 */
public final class HistoryManager {
    static HistoryManager instance;
    DatabaseHelper historyDao;
    List historyList;
    Context context;
    private final ExecutorService executor;

    private HistoryManager(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.execute(new BookmarkLoadTask(context, this));
    }

    /**
     * The context is used only on the first call. Later calls return the same instance.
     */
    public static HistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryManager(context);
        }
        return instance;
    }

    /**
     * Records a visit of url. A repeated visit updates the URL's row (DatabaseHelper.addHistory);
     * entries older than 30 days are dropped there.
     */
    public final synchronized void addHistoryEntry(String previousUrl, String url, String title) {
        this.historyDao.addHistory(new HistoryBean(url, title));
        this.historyList = this.historyDao.getHistoryList();
    }

    private List loadedHistory() {
        if (this.historyList == null) {
            this.historyList = this.historyDao.getHistoryList();
        }
        return this.historyList;
    }

    /** Every entry, newest first. */
    public final synchronized List<HistoryBean> getSortedHistories() {
        return new ArrayList<HistoryBean>(loadedHistory());
    }

    /** Every entry, oldest first. */
    public final synchronized List getAllHistory() {
        ArrayList all = new ArrayList(loadedHistory());
        Collections.reverse(all);
        return all;
    }

    /** Entries flagged most visited, latest visit first. */
    public final List getMostVisited() {
        return this.historyDao.getMostVisited();
    }

    /** History entries whose URL contains the text, as suggestion rows. */
    public final ArrayList getSuggestions(String query) {
        ArrayList suggestions = new ArrayList();
        ArrayList matches = this.historyDao.searchHistory(query);
        if (matches != null) {
            for (Object obj : matches) {
                HistoryBean history = (HistoryBean) obj;
                suggestions.add(new SuggestionBean(history.getTitle(), history.getUrl(), R.drawable.icons_history_dark));
            }
        }
        return suggestions;
    }

    /** Removes every entry of this URL. */
    public final synchronized void deleteHistory(String url) {
        ArrayList rows = this.historyDao.getHistoryByUrl(url);
        if (rows != null) {
            for (Object row : rows) {
                this.historyDao.deleteHistory((HistoryBean) row);
            }
        }
        this.historyList = this.historyDao.getHistoryList();
    }

    public final synchronized void clearAll() {
        this.historyDao.clearHistory();
        this.historyList = new ArrayList();
    }
}
