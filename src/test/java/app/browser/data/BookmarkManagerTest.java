package app.browser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        DataTestSupport.resetSingletons();
    }

    @Test
    public void addsListsEditsAndRemovesBookmarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(app).insertBookmark(new BookMarkBean("https://stored.example/", "zeta"));
        BookmarkManager bookmarks = BookmarkManager.getInstance(app);
        DataTestSupport.await(() -> bookmarks.getAllBookmarks() != null);

        assertTrue(bookmarks.isBookmarked("https://stored.example/"));
        assertTrue(bookmarks.addBookmark(new BookMarkBean("https://new.example/", "Alpha")));
        assertFalse(bookmarks.addBookmark(new BookMarkBean("https://new.example/", "Again")));
        ArrayList all = bookmarks.getAllBookmarks();
        assertEquals("https://new.example/", ((BookMarkBean) all.get(0)).getUrl());

        BookMarkBean edited = (BookMarkBean) all.get(1);
        edited.setTitle("Edited");
        bookmarks.updateBookmark(edited);
        ArrayList suggestions = bookmarks.getSortedSuggestions();
        assertEquals(2, suggestions.size());
        assertEquals("Alpha", ((SuggestionBean) suggestions.get(0)).getTitle());
        assertEquals("Edited", ((SuggestionBean) suggestions.get(1)).getTitle());

        bookmarks.removeBookmark((BookMarkBean) all.get(0));
        assertFalse(bookmarks.isBookmarked("https://new.example/"));
        assertEquals(1, DatabaseHelper.getInstance(app).getAllBookmarks().size());
    }
}
