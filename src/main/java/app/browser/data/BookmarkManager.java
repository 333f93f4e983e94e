/*
 * Keeps bookmarks both in the database and in an in-memory map keyed by URL, which answers lookups
 * without queries. Construction starts a single-thread executor that runs a BookmarkLoadTask to
 * fill the map, and addBookmark runs that load inline if the map is still null. Mutating methods
 * are synchronized on the manager, the same lock the load task holds. Each write goes to the
 * database first and then to the map. getInstance hands out one shared manager built with the
 * first context it receives.
 */
package app.browser.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import analytics.AnalyticsHelper;
import app.browser.data2.DatabaseHelper;
import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.SuggestionBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BookmarkManager {
    static BookmarkManager instance;
    /**
     * Raw list from the last database load; the URL map is built from it.
     */
    List loadedBookmarks;
    DatabaseHelper database;
    private final ExecutorService executor;
    /**
     * Maps URL to BookMarkBean; null until a BookmarkLoadTask has run.
     */
    private Map bookmarkMap;
    Context context;

    private BookmarkManager(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        // The load runs off the caller's thread. Until it finishes, isBookmarked returns false and
        // getAllBookmarks returns null.
        this.executor.execute(new BookmarkLoadTask(this, context));
    }

    public final synchronized boolean addBookmark(BookMarkBean bookMark) {
        String url = bookMark.getUrl();

        // Before the background load has run, the map is loaded here first.
        if (bookmarkMap == null) {
            new BookmarkLoadTask(this, this.context).run();
        }
        // A null URL, or one already in the map, is rejected without touching the database. An
        // empty URL passes this check: it goes into the map but is not written to the database.
        if (url == null || bookmarkMap.containsKey(url)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(url)) {
                this.database = DatabaseHelper.getInstance(this.context);
                this.database.insertBookmark(bookMark);
            }
            bookmarkMap.put(url, bookMark);
            AnalyticsHelper.logEventAsync("bookmarks", "bookmarks added");
            return true;
        }
    }

    public final boolean isBookmarked(String string) {
        if (this.bookmarkMap != null) {
            return bookmarkMap.containsKey(string);
        } else {
            return false;
        }
    }

    public final synchronized void clearBookmarks() {
        this.database = DatabaseHelper.getInstance(this.context);
        this.database.clearBookmarks();
        bookmarkMap.clear();
    }

    public final synchronized void removeBookmark(BookMarkBean bookMark) {
        // Null and folder entries are ignored; only non-folder bookmarks are deleted, by URL.
        if (bookMark == null || bookMark.isFolder()) {
            return;
        }
        this.database = DatabaseHelper.getInstance(this.context);
        this.database.deleteBookmarkByUrl(bookMark);
        bookmarkMap.remove(bookMark.getUrl());
    }

    public final BookMarkBean getBookmark(String string) {
        return (BookMarkBean) this.bookmarkMap.get(string);
    }

    public final synchronized ArrayList getAllBookmarks() {
        if (bookmarkMap == null) {
            return null;
        }
        // values() follows insertion order, so reversing puts later additions first. For example,
        // loaded A and B followed by an added C gives C, B, A.
        ArrayList bmList = new ArrayList(bookmarkMap.values());
        Collections.reverse(bmList);
        return bmList;
    }

    public final synchronized void setBookmarkIcon(BookMarkBean bookMark, byte[] data) {
        if (data != null && bookMark != null && !bookMark.isFolder()) {
            // Bytes that BitmapFactory cannot decode give null, and the bookmark is left
            // unchanged.
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp == null) {
                return;
            }
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not change the stored bytes.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, byteOutput);
            bookMark.setBitmap(byteOutput.toByteArray());
            // The re-encoded icon is set on the bean and its map entry; nothing is written to the
            // database here.
            this.bookmarkMap.put(bookMark.getUrl(), bookMark);
        }
    }

    public final synchronized ArrayList getSortedSuggestions() {
        // Reads the database rather than the map. database is already set because
        // BookmarkLoadTask's constructor assigns it while this manager is being built.
        ArrayList bookmarksList = new ArrayList(this.database.getAllBookmarks());
        // SortComparator mode 0 puts non-folders before folders, then orders by lowercased title.
        Collections.sort(bookmarksList, new SortComparator());
        ArrayList sList = new ArrayList();
        for (Object obj: bookmarksList) {
            BookMarkBean bm = (BookMarkBean) obj;
            // Folders are dropped after sorting, so the result holds only non-folder bookmarks in
            // title order, each with the bookmark drawable.
            if (!bm.isFolder()) {
                SuggestionBean sb = new SuggestionBean();
                sb.setUrl(bm.getUrl());
                sb.setTitle(bm.getTitle());
                sb.setImageId(R.drawable.ic_bookmark);
                sList.add(sb);
            }
        }
        return sList;
    }

    @Override
    protected final void finalize() throws Throwable {
        // Stops the loader thread when the manager is garbage-collected.
        this.executor.shutdownNow();
        super.finalize();
    }

    /**
     * Called by BookmarkLoadTask while it holds this manager's lock.
     */
    static void setBookmarkMap(BookmarkManager bookmarkManager, LinkedHashMap bookmarkMap) {
        bookmarkManager.bookmarkMap = bookmarkMap;
    }

    /**
     * Writes to the database, and files the bookmark under its URL (which an edit may change).
     */
    public final synchronized void updateBookmark(BookMarkBean bookMark) {
        this.database = DatabaseHelper.getInstance(this.context);
        this.database.saveBookmark(bookMark);
        // If the map already holds this exact object under its current URL, nothing moves.
        // Otherwise the first entry whose value equals this bean is removed, for example one filed
        // under the old URL, and the bean is filed under its current URL.
        if (bookmarkMap.get(bookMark.getUrl()) != bookMark) {
            bookmarkMap.values().remove(bookMark);
            bookmarkMap.put(bookMark.getUrl(), bookMark);
        }
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed later
     * are ignored.
     */
    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkManager(context);
        }
        return instance;
    }
}
