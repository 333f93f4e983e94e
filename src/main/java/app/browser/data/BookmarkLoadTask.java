/*
 * Loads either bookmarks or history from the database into the manager that owns it, depending on
 * which constructor built it. The constructor already sets the owner's database helper, so the
 * helper is usable before run() starts. run() holds the owner's monitor, so it waits for any
 * synchronized manager method in progress and blocks new ones until the load ends. Bookmarks
 * become a URL-keyed LinkedHashMap of URL and title copies, which is handed to
 * BookmarkManager.setBookmarkMap.
 */
package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;
import com.lorbevel.browser.beans.BookMarkBean;

import java.util.LinkedHashMap;

final class BookmarkLoadTask implements Runnable {
    /**
     * Set only by the constructors: 0 for bookmarks, 1 for history.
     */
    public final int mode;
    final Object owner;

    public BookmarkLoadTask(BookmarkManager bookmarkManager, Context context) {
        this.mode = 0;
        this.owner = bookmarkManager;
        bookmarkManager.database = DatabaseHelper.getInstance(context);
    }

    public BookmarkLoadTask(Context context, HistoryManager historyManager) {
        this.mode = 1;
        this.owner = historyManager;
        historyManager.historyDao = DatabaseHelper.getInstance(context);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                synchronized (this.owner) {
                    LinkedHashMap hashMap = new LinkedHashMap();
                    BookmarkManager manager = (BookmarkManager) this.owner;
                    manager.loadedBookmarks = manager.database.getAllBookmarks();
                    if (manager.loadedBookmarks != null && !manager.loadedBookmarks.isEmpty()) {
                        // Insertion order follows the database list. A later row with the same URL
                        // replaces the earlier value but keeps the earlier position.
                        for (Object item : manager.loadedBookmarks) {
                            BookMarkBean bookmarkBean = (BookMarkBean) item;
                            hashMap.put(bookmarkBean.getUrl(), new com.lorbevel.browser.beans.BookMarkBean(bookmarkBean.getUrl(), bookmarkBean.getTitle()));
                        }
                    }
                    // The map is set even when the database returns nothing, so after a load the
                    // manager's map is non-null.
                    BookmarkManager.setBookmarkMap(manager, hashMap);
                }
                return;
            default:
                loadHistory();
                return;
        }
    }

    private void loadHistory() {
        synchronized (this.owner) {
            HistoryManager historyManager = (HistoryManager) this.owner;
            historyManager.historyDao = DatabaseHelper.getInstance(historyManager.context);
            historyManager.historyList = historyManager.historyDao.getHistoryList();
        }
    }
}
