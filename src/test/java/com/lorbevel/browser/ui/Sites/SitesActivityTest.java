/*
 * Tests the bookmarks and history screen as the main browser opens it. browse opens the main
 * activity on a URL. openFromMenu clicks through the bottom menu and builds SitesActivity from the
 * intent recorded for request 33, and list lays out a page's RecyclerView so its rows can be
 * clicked. longPress and pickContextEntry drive the row context menu, and shownAfterSearch types
 * into the toolbar search and waits for the filtered list. returnTo passes the screen's result
 * back to the main activity and reads the URL its current tab loads. await handles asynchronous
 * work by polling while it runs the main looper.
 */
package com.lorbevel.browser.ui.Sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.ui.BrowserMainActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.data.BookmarkManager;
import app.browser.data.HistoryManager;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.DataTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SitesActivityTest {
    private static final String PAGE = "http://news.example/today";
    /**
     * Holds the intent that openFromMenu recorded; returnTo passes it back with the result so the
     * main activity matches the result to its request.
     */
    private Intent sitesIntent;

    @Before
    public void freshData() throws Exception {
        // Each test starts from fresh data singletons, so bookmarks and history from other tests
        // are not listed.
        DataTestSupport.resetSingletons();
    }

    private static BrowserMainActivity browse(String url) {
        // An ACTION_VIEW intent with the URL makes the main activity load that page in its current
        // tab, as the history test's final check confirms.
        return Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    /**
     * Checks the condition first, so one already true returns at once. Otherwise it runs
     * main-looper tasks and sleeps 20 ms per round, and fails once 60 seconds have passed.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 60 s", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu's Bookmarks or History entry, then the screen that BMA started for a result. */
    private SitesActivity openFromMenu(BrowserMainActivity browser, int entry) {
        // The more button opens the menu, and idling lets it show before the entry is clicked.
        browser.findViewById(R.id.bottom_navigation_action_more).performClick();
        idle();
        browser.findViewById(entry).performClick();
        // Advancing the main looper by 150 ms runs work the entry click schedules, so the
        // start-for-result is recorded by the time it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        sitesIntent = started.intent;
        // Robolectric records the start rather than launching it, so the screen is built from the
        // recorded intent; idling lets its pages fill their lists.
        SitesActivity sites = Robolectric.buildActivity(SitesActivity.class, started.intent).setup().get();
        idle();
        return sites;
    }

    private static RecyclerView list(SitesActivity sites, Class<? extends Fragment> page) {
        View pageView = null;
        // Keeps the view of the fragment matching the requested page class; if no fragment
        // matches, pageView stays null and the lookup below throws.
        for (Fragment fragment : sites.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                pageView = fragment.getView();
            }
        }
        RecyclerView list = pageView.findViewById(R.id.bookmark_list);
        // Measured and laid out at 480 by 800 so rows are attached; each call lays the list out
        // again, so rows added or removed since are reflected.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void longPress(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The touch point is the row's centre, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // With the finger still down, the clock moves past the tap timeout plus twice the
        // long-press timeout, so the long press fires before ACTION_UP is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + 2L * ViewConfiguration.getLongPressTimeout()));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks an entry of the context menu that a long press opened. */
    private static void pickContextEntry(int index) {
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // No row view is passed; the entry is identified by its index alone.
        entries.performItemClick(null, index, index);
        idle();
    }

    private static int shownAfterSearch(SitesActivity sites, RecyclerView list, String query) throws Exception {
        MenuItem search = ((Toolbar) sites.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding the search item first gives an action view to type the query into.
        search.expandActionView();
        BookmarkAdapter adapter = (BookmarkAdapter) list.getAdapter();
        // Keeps the adapter's current list object; the wait ends when the filter swaps in a
        // different object, which also works when the filtered count matches the old one.
        List<?> before = adapter.items;
        ((SearchView) search.getActionView()).setQuery(query, false);
        // The filter works on its own thread and hands a new list over on the main thread.
        await(() -> adapter.items != before);
        // Lays the list out again so rows for the filtered list are attached before the count and
        // rows are read.
        list.layout(0, 0, 480, 800);
        return list.getAdapter().getItemCount();
    }

    /** Hands the screen's result back to BMA and returns the URL its tab then loads. */
    private String returnTo(BrowserMainActivity browser, SitesActivity sites) {
        ShadowActivity shadow = shadowOf(sites);
        // A row tap or a save must already have finished the screen with RESULT_OK.
        assertTrue(sites.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // receiveResult delivers the result intent to the main activity as the reply to the
        // recorded request.
        shadowOf(browser).receiveResult(sitesIntent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
        // Reads the last URL the current tab's WebView was told to load.
        WebView webView = browser.getCurrentTabManager().getCurrentTab().getWebView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    // A page whose title arrives is written to history; the history page (menu, History) lists it
    // under today's header and a tap opens it again in the browser's tab.
    @Test
    public void visitedPageShowsInHistoryAndOpensAgain() throws Exception {
        BrowserMainActivity browser = browse(PAGE);
        idle();
        WebView webView = browser.getCurrentTabManager().getCurrentTab().getWebView();
        // The title is delivered by calling the tab's WebChromeClient directly; the history write
        // it causes completes asynchronously, so the test waits for it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Today's news");
        await(() -> !HistoryManager.getInstance(browser).getAllHistory().isEmpty());

        SitesActivity sites = openFromMenu(browser, R.id.slider_history);
        RecyclerView history = list(sites, HistoryFragment.class);
        // Two items: today's header and the visited page, which is child 1.
        assertEquals(2, history.getAdapter().getItemCount());
        View row = history.getChildAt(1);
        assertEquals("Today's news", ((TextView) row.findViewById(R.id.bookmark_title)).getText().toString());
        row.performClick();

        // Loading about:blank first means PAGE can only be the last URL again if returning from
        // the history screen loaded it.
        webView.loadUrl("about:blank");
        assertEquals(PAGE, returnTo(browser, sites));
    }

    // A bookmark added from the browser's menu is listed on the bookmarks page; its context menu
    // edits it (saving returns to the browser); a search finds it by its new title and not by
    // other text; deleting it empties the list and the store.
    @Test
    public void bookmarkAddedFromMenuIsEditedFoundAndDeleted() throws Exception {
        BrowserMainActivity browser = browse(PAGE);
        idle();
        WebView webView = browser.getCurrentTabManager().getCurrentTab().getWebView();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Today's news");
        BookmarkManager bookmarks = BookmarkManager.getInstance(browser);
        // The bookmark list is null until it has loaded, so the add waits for it.
        await(() -> bookmarks.getAllBookmarks() != null);
        // The first add shows the bookmark-added toast; a second add of the same page shows the
        // already-bookmarked toast instead.
        shadowOf(browser).clickMenuItem(R.id.action_add_bookmark);
        assertEquals(browser.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        shadowOf(browser).clickMenuItem(R.id.action_add_bookmark);
        assertEquals(browser.getString(R.string.page_already_bookmarked), ShadowToast.getTextOfLatestToast());

        SitesActivity sites = openFromMenu(browser, R.id.slider_bookmarks);
        RecyclerView list = list(sites, BookmarkFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Today's news", ((TextView) list.getChildAt(0).findViewById(R.id.bookmark_title)).getText().toString());
        // Context entry 0 opens the edit form; entry 1, used further down, deletes.
        longPress(list, 0);
        pickContextEntry(0);
        ((EditText) sites.findViewById(R.id.et_name)).setText("Morning paper");
        ((EditText) sites.findViewById(R.id.et_url)).setText(PAGE + "?edition=morning");
        // Saving the edit shows the one-item-updated toast and finishes the screen.
        shadowOf(sites).clickMenuItem(R.id.btn_save);
        idle();
        assertEquals(sites.getString(R.string.one_item_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(sites.isFinishing());

        // The screen is opened again, so the list is loaded from the saved bookmark.
        sites = openFromMenu(browser, R.id.slider_bookmarks);
        list = list(sites, BookmarkFragment.class);
        // "sports" matches neither title nor URL; "morning" matches, and the single hit shows the
        // edited title and URL.
        assertEquals(0, shownAfterSearch(sites, list, "sports"));
        assertEquals(1, shownAfterSearch(sites, list, "morning"));
        assertEquals("Morning paper", ((TextView) list.getChildAt(0).findViewById(R.id.bookmark_title)).getText().toString());
        assertEquals(PAGE + "?edition=morning", ((TextView) list.getChildAt(0).findViewById(R.id.bookmark_url)).getText().toString());
        longPress(list, 0);
        // The delete must empty the adapter, the manager's list and the database's bookmarks.
        pickContextEntry(1);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(bookmarks.getAllBookmarks().isEmpty());
        assertTrue(DatabaseHelper.getInstance(browser).getAllBookmarks().isEmpty());
    }

    // With "Select" from the menu, taps mark rows; the bar's delete, once confirmed, removes just
    // the marked bookmarks.
    @Test
    public void selectedBookmarksAreDeleted() throws Exception {
        BookmarkManager bookmarks = BookmarkManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits for the manager's list to load before bookmarks a, b and c are added.
        await(() -> bookmarks.getAllBookmarks() != null);
        for (String name : new String[]{"a", "b", "c"}) {
            bookmarks.addBookmark(new BookMarkBean("http://" + name + ".example/", name));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SitesActivity.class.getName())
                .putExtra("FragmentPos", 0);
        // FragmentPos 0 opens the screen straight on the bookmarks page, without the main
        // activity.
        SitesActivity sites = Robolectric.buildActivity(SitesActivity.class, intent).setup().get();
        idle();
        // In select mode, taps on rows 0 and 2 mark a and c rather than opening them.
        shadowOf(sites).clickMenuItem(R.id.action_select);
        list(sites, BookmarkFragment.class).getChildAt(0).performClick();
        list(sites, BookmarkFragment.class).getChildAt(2).performClick();
        sites.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        // Only b, the unmarked middle bookmark, remains in the manager and the list, and the
        // toolbar is visible again after the delete.
        assertEquals(1, bookmarks.getAllBookmarks().size());
        assertEquals("http://b.example/", ((BookMarkBean) bookmarks.getAllBookmarks().get(0)).getUrl());
        assertEquals(1, list(sites, BookmarkFragment.class).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sites.findViewById(R.id.toolbar).getVisibility());
    }
}
