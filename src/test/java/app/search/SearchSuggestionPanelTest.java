/*
 * Drives the main browser activity. The test taps the search toolbar, types text, and checks that
 * the search bar's adapter merges matching bookmarks, history and suggestions from a local server
 * set as the suggestion URL. Picking a server suggestion must then hide the panel and load a
 * search in the current tab. setUp clears the singletons before setting the URL, so the setting
 * lands in the fresh SettingsStore. tearDown stops the server.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.SuggestionBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionPanelTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        server = StandInServer.start(0);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setSuggestionUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This is the same polling loop as DataTestSupport.await, but with a 60 s limit, and it fails
     * through assertTrue instead of throwing AssertionError directly.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 60 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Collects getUrl of each adapter row. For a server suggestion this is the suggestion text
     * itself, as "news today" below shows.
     */
    private static List<String> shown(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((SuggestionBean) adapter.getItem(i)).getUrl());
        }
        return rows;
    }

    // Typing into the search bar lists the matching bookmark and history entries and the stand-in
    // service's suggestions for the text.
    @Test
    public void typingShowsBookmarkHistoryAndServiceSuggestions() throws Exception {
        BookmarkManager bookmarks = BookmarkManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits until the bookmark list has loaded, so that the following adds go into a loaded
        // list.
        await(() -> bookmarks.getAllBookmarks() != null);
        bookmarks.addBookmark(new BookMarkBean("http://paper.example/news", "News paper"));
        bookmarks.addBookmark(new BookMarkBean("http://shop.example/", "Shop"));
        HistoryManager.getInstance(RuntimeEnvironment.getApplication()).addHistoryEntry(null, "http://news.example/today", "Today");

        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)).setup().get();
        browser.findViewById(R.id.home_searchToolbar).performClick();
        // Runs the work the click posted before checking that the suggestion panel is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.suggestion_view).getVisibility());
        SearchView searchBar = browser.findViewById(R.id.search_view);
        searchBar.setText("news");
        // "news today" comes only from the server reply, so waiting for it also lets the local
        // matches appear first.
        await(() -> shown(searchBar.getAdapter()).contains("news today"));
        List<String> rows = shown(searchBar.getAdapter());
        assertTrue(rows.toString(), rows.contains("http://paper.example/news"));
        assertTrue(rows.toString(), rows.contains("http://news.example/today"));
        assertTrue(rows.toString(), rows.contains("news in hindi"));
        // Entries that do not match "news" must be absent.
        assertTrue(rows.toString(), !rows.contains("http://shop.example/") && !rows.contains("weather today"));

        // Picking the service's suggestion from the drop-down searches it in the tab.
        searchBar.showDropDown();
        // The popup's ListView creates its child rows only after it is measured and laid out.
        // Without this, getChildAt would return null.
        ListView dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        dropDown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        dropDown.layout(0, 0, 480, 800);
        // Adapter positions equal list positions, so the index from rows is also the row to click.
        int row = rows.indexOf("news today");
        dropDown.performItemClick(dropDown.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browser.findViewById(R.id.suggestion_view).getVisibility());
        String loaded = shadowOf(browser.getCurrentTabManager().getCurrentTab().getWebView()).getLastLoadedUrl();
        // Either form of space encoding in the query is accepted: + or %20.
        assertTrue(loaded, loaded.endsWith("q=news+today") || loaded.endsWith("q=news%20today"));
    }
}
