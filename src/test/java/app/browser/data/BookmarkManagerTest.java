/*
 * Checks BookmarkManager against the database beneath it. A row written straight through
 * DatabaseHelper before the manager exists must appear once the manager has loaded, and the
 * manager's list and title-sorted suggestions must include a bookmark added afterwards.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.SuggestionBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {
    @Before
    public void setUp() throws Exception {
        // Singletons are reset so that this test builds a fresh manager, which then loads from the
        // database.
        DataTestSupport.resetSingletons();
    }

    // Bookmarks stored before the start are loaded, the list puts the newest first, and the search
    // suggestions come sorted by title. (Adding, editing, deleting: SitesActivityTest.)
    @Test
    public void loadsStoredBookmarksListsTheNewestFirstAndSuggestsByTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(app).insertBookmark(new BookMarkBean("https://stored.example/", "zeta"));
        BookmarkManager bookmarks = BookmarkManager.getInstance(app);
        // getAllBookmarks can be null until the initial load has finished, so the test polls
        // instead of reading at once.
        DataTestSupport.await(() -> bookmarks.getAllBookmarks() != null);

        assertTrue(bookmarks.isBookmarked("https://stored.example/"));
        assertTrue(bookmarks.addBookmark(new BookMarkBean("https://new.example/", "Alpha")));
        ArrayList all = bookmarks.getAllBookmarks();
        assertEquals("https://new.example/", ((BookMarkBean) all.get(0)).getUrl());

        ArrayList suggestions = bookmarks.getSortedSuggestions();
        assertEquals(2, suggestions.size());
        // Alpha precedes zeta whether titles compare with or without case, so this order holds
        // either way.
        assertEquals("Alpha", ((SuggestionBean) suggestions.get(0)).getTitle());
        assertEquals("zeta", ((SuggestionBean) suggestions.get(1)).getTitle());
    }
}
