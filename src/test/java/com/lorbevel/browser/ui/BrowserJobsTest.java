/*
 * Drives BrowserMainActivity through tabs, the tab manager, the toolbar, intents and menus. setUp
 * resets the data singletons, the ad blocker, the WhitelistDatabase instance and four
 * TrackerRegistry fields, so no test inherits another's state. It then starts a JDK HttpServer on
 * a free localhost port that answers every path. The helpers idle the main looper after each
 * action, so posted work has run before the asserts. chooseOption and the rebind test advance the
 * clock for delayed work.
 */
package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.lorbevel.browser.ui.TabManager.NormalTabAdapter;
import com.lorbevel.browser.ui.TabManager.SecretTabFragment;
import com.lorbevel.browser.view.SearchView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.browser.data.BookmarkManager;
import app.browser.data.TrackerRegistry;
import app.browser.data2.DataTestSupport;
import app.browser.tab.BrowserTab;
import database.WhitelistDatabase;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;

// The main screen's jobs driven by clicks, keys and intents, with pages served from localhost.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserJobsTest.LoadedWebView.class)
public class BrowserJobsTest {
    // Robolectric's web view loads nothing; here every page reports that it has finished loading.
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        /**
         * Only getProgress is replaced. Every other web view call keeps ShadowWebView's behaviour,
         * including the last loaded URL and the goBack, goForward and reload counters checked
         * below.
         */
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        if (AdblockHelper.get().isInit()) {
            // Ad blocking is global state; deinit lets this test's activity initialise it again.
            AdblockHelper.get().deinit(); // a main screen of an earlier test set it up
        }
        // Clearing the private static field with set(null, null) makes the next access to
        // WhitelistDatabase build a new instance.
        Field whitelist = WhitelistDatabase.class.getDeclaredField("instance");
        whitelist.setAccessible(true);
        whitelist.set(null, null);
        // The registry singleton itself stays; only these four fields are cleared, so none of
        // their values carries over into this test.
        for (String name : new String[] {"primaryStore", "primaryTracker", "secondaryStore", "secondaryTracker"}) {
            Field field = TrackerRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(TrackerRegistry.getInstance(), null);
        }
        // Port 0 binds any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path answers 200 with a page titled by its own path; for example, /one gives
        // <html><title>/one</title></html>.
        server.createContext("/", exchange -> {
            byte[] body = ("<html><title>" + exchange.getRequestURI().getPath() + "</title></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length gives a fixed-length response, and close() ends the exchange
            // so the client sees it complete.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The bound port is read back from the address, because port 0 was requested.
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static void idle() {
        // idle() runs only the main-looper tasks already due. Delayed tasks need idleFor to move
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BrowserMainActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // what those steps posted.
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static BrowserMainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class));
    }

    private static BrowserTab current(BrowserMainActivity activity) {
        // Idling first lets a pending tab switch take effect before the current tab is read.
        idle();
        return activity.getCurrentTabManager().getCurrentTab();
    }

    private static String lastUrl(BrowserMainActivity activity) {
        // This is the URL last passed to loadUrl on the current tab's web view, as the shadow
        // recorded it.
        return shadowOf(current(activity).getWebView()).getLastLoadedUrl();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (1, 1) is sent, no up event. typeAndEnter relies on this to open the
        // search view from the toolbar.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    private static void typeAndEnter(BrowserMainActivity activity, String text) {
        touch(activity.findViewById(R.id.search));
        SearchView input = activity.findViewById(R.id.search_view);
        // The text is set in one go and only Enter's down event is dispatched. The asserts expect
        // that alone to start the load.
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A down and an up 50 ms apart make a complete tap, for views that act only on release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static RecyclerView openTabManager(BrowserMainActivity activity) {
        activity.findViewById(R.id.bottom_navigation_action_tabs).performClick();
        idle();
        // The grid sits inside the tab manager's container, which holds either the normal or the
        // secret list.
        RecyclerView grid = activity.findViewById(R.id.normal_secret_container).findViewById(R.id.recyclerView);
        // Without a measure and layout the grid has no children, and
        // findViewHolderForAdapterPosition returns null. 1080×1920 gives every item room to be
        // laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    // The menu opens a second tab on the home page; the tab manager lists both tabs, a tap on the
    // first switches back to its page and the close button of the second closes it. The menu's
    // secret tab opens an incognito tab in its own list.
    @Test
    public void menuOpensTabsAndTheTabManagerSwitchesAndClosesThem() {
        BrowserMainActivity activity = launch();
        typeAndEnter(activity, base + "/one");
        BrowserTab first = current(activity);
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        BrowserTab second = current(activity);
        // The menu gives a different tab object; it does not reuse the current one.
        assertNotSame(first, second);
        assertEquals(2, activity.getNormalTabManager().size());
        typeAndEnter(activity, base + "/two");
        assertEquals(base + "/two", lastUrl(activity));

        RecyclerView grid = openTabManager(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        // A full down-and-up tap on the first card's content selects that tab and closes the
        // manager.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_container));
        assertSame(first, current(activity));
        assertEquals(base.substring(7), ((TextView) activity.findViewById(R.id.search)).getText().toString());

        // Reopened because the tap above left the tab manager.
        grid = openTabManager(activity);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.close_tab).performClick();
        idle();
        assertEquals(1, activity.getNormalTabManager().size());
        // The first tab is still at index 0 after the second one closes.
        assertSame(first, activity.getNormalTabManager().getTab(0));

        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.action_new_secret_tab);
        BrowserTab secret = current(activity);
        // The normal list keeps its single tab while the secret list gets its own.
        assertTrue(activity.isIncognito());
        assertEquals(1, activity.getIncognitoTabManager().size());
        assertSame(secret, activity.getIncognitoTabManager().getTab(0));
        assertEquals(1, activity.getNormalTabManager().size());
    }

    // A tab dragged in the tab manager moves in the list, which rebinds 200 ms later.
    @Test
    public void movedTabChangesItsPlaceAndTheListRebinds() {
        BrowserMainActivity activity = launch();
        BrowserTab first = current(activity);
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        RecyclerView grid = openTabManager(activity);
        // A one-element array lets the anonymous observer set the flag, since it can only read
        // effectively final locals.
        boolean[] rebound = {false};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebound[0] = true;
            }
        });
        ((NormalTabAdapter) grid.getAdapter()).moveTab(0, 1);
        // The tab manager's order changes at once; only the adapter notification is delayed.
        assertSame(first, activity.getNormalTabManager().getTab(1));
        // Moving the clock 200 ms runs the delayed notifyDataSetChanged, which calls onChanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(rebound[0]);
    }

    // A URL typed in the toolbar loads on Enter (the scheme added), search words load the search
    // engine's URL; back steps to the earlier page, the menu's forward returns, refresh reloads.
    @Test
    public void typedUrlOrWordsLoadOnEnterAndBackForwardReloadMoveInTheTab() {
        BrowserMainActivity activity = launch();
        typeAndEnter(activity, base + "/one");
        assertEquals(base + "/one", lastUrl(activity));
        typeAndEnter(activity, "cute cats");
        // The search words are form-encoded into the engine URL: "cute cats" becomes q=cute+cats.
        assertTrue(lastUrl(activity), lastUrl(activity).endsWith("?q=cute+cats"));
        typeAndEnter(activity, base + "/two");
        WebView webView = current(activity).getWebView();

        // With two history entries the web view can go back, so back is expected to call goBack
        // once instead of leaving.
        shadowOf(webView).pushEntryToHistory(base + "/one"); // the web view's own history
        shadowOf(webView).pushEntryToHistory(base + "/two");

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(activity).clickMenuItem(R.id.action_forward);
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        // The refresh control reloads the same web view exactly once.
        activity.findViewById(R.id.layout_refresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    // Tab manager: "+" opens a tab and leaves; delete all (confirmed) leaves one fresh normal tab;
    // from a secret tab the manager shows the secret list, whose delete-all closes every secret
    // tab; the header switches lists and back leaves the manager.
    @Test
    public void tabManagerAddsATabDeletesAllSecretTabsSwitchesListsAndGoesBack() {
        BrowserMainActivity activity = launch();
        typeAndEnter(activity, base + "/one");
        openTabManager(activity);
        // The manager's "+" opens a tab and then closes the manager, so its fragment tag no longer
        // resolves.
        activity.findViewById(R.id.tab_manager_new_tab).performClick();
        idle();
        assertEquals(2, activity.getNormalTabManager().size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT"));
        BrowserTab second = current(activity);
        openTabManager(activity);
        activity.findViewById(R.id.tab_manager_delete_all).performClick();
        // The latest dialog shown is the delete-all confirmation; its confirm button carries out
        // the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(1, activity.getNormalTabManager().size());
        // Delete-all does not keep the old tab; it replaces every normal tab with a new one.
        assertNotSame(second, current(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT"));

        shadowOf(activity).clickMenuItem(R.id.action_new_secret_tab);
        // The bottom bar's private-tabs button opens the manager straight on the secret list.
        activity.findViewById(R.id.bottom_navigation_action_tabs_private).performClick();
        idle();
        RecyclerView secretGrid = activity.findViewById(R.id.normal_secret_container).findViewById(R.id.recyclerView);
        assertEquals(1, secretGrid.getAdapter().getItemCount());
        activity.findViewById(R.id.tab_manager_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(0, activity.getIncognitoTabManager().size());
        // With no secret tab left, the activity falls back to normal browsing.
        assertFalse(activity.isIncognito());

        openTabManager(activity);
        TabLayout header = activity.findViewById(R.id.tabLayout);
        ((ViewGroup) header.getChildAt(0)).getChildAt(1).performClick();
        idle();
        Fragment manager = activity.getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT");
        // The list shown is the child fragment inside the manager's normal_secret_container.
        assertTrue(manager.getChildFragmentManager().findFragmentById(R.id.normal_secret_container) instanceof SecretTabFragment);
        activity.findViewById(R.id.tab_manager_back).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_TABS_FRAGMENT"));
        // Back closes the manager without touching the normal tab.
        assertEquals(1, activity.getNormalTabManager().size());
    }

    // A secret-tab card that showed the selected tab loses its highlight when it is reused for
    // another tab.
    @Test
    public void reusedSecretTabCardLosesTheSelectedHighlight() {
        BrowserMainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_new_secret_tab);
        shadowOf(activity).clickMenuItem(R.id.action_new_secret_tab);
        activity.findViewById(R.id.bottom_navigation_action_tabs_private).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.normal_secret_container).findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The stored secret-tab selection is used as the adapter position of the selected card.
        int selected = app.browser.data2.SettingsStore.getInstance(activity).getSecretTabClick();
        // A holder created outside the grid can be bound twice in a row, the way a recycled card
        // is.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(selected));
        MaterialCardView card = holder.itemView.findViewById(R.id.content_container);
        int highlight = Color.parseColor("#1A73E8");

        adapter.bindViewHolder(holder, selected);
        // Binding leaves delayed work, so one second of clock time lets the stroke colour settle
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(highlight, card.getStrokeColor());
        // With two secret tabs at positions 0 and 1, 1 - selected is the other card; for example,
        // a selected 1 rebinds the holder to 0.
        adapter.bindViewHolder(holder, 1 - selected);

        assertNotEquals(highlight, card.getStrokeColor());
    }

    // A shared link opens in a new tab; a web search opens its words in a new tab; a push's
    // launchURL opens in a new tab when webStatus is false, else in the web-view screen.
    @Test
    public void sharedLinkWebSearchAndPushUrlOpenInNewTabs() {
        // The controller is kept so later intents reach the running activity through newIntent,
        // unlike with launch().
        ActivityController<BrowserMainActivity> controller =
                Robolectric.buildActivity(BrowserMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)).setup();
        BrowserMainActivity activity = controller.get();
        idle();
        // EXTRA_TEXT holds words before the link, and only the URL is loaded.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this " + base + "/shared"));
        assertEquals(base + "/shared", lastUrl(activity));

        controller.newIntent(new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", "cute cats"));
        assertTrue(lastUrl(activity), lastUrl(activity).endsWith("?q=cute+cats"));

        // The current tab is remembered to show that the push opens another tab.
        BrowserTab searchTab = current(activity);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)
                .putExtra("push_Id", 7).putExtra("click_to_action", "url")
                .putExtra("launchURL", base + "/pushed").putExtra("webStatus", false));
        assertEquals(base + "/pushed", lastUrl(activity));
        assertNotSame(searchTab, current(activity));

        // Clearing the started-activity queue makes nextStarted return the web-view screen's
        // intent, not an earlier one.
        shadowOf(activity).clearNextStartedActivities();
        // With webStatus absent, the push goes to the web-view screen and not to a tab.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)
                .putExtra("push_Id", 8).putExtra("click_to_action", "url").putExtra("launchURL", base + "/web"));
        Intent webView = nextStarted(activity);
        // The screen is named by its class-name string rather than a class literal.
        assertEquals("com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity", webView.getComponent().getClassName());
        assertEquals(base + "/web", webView.getStringExtra("webview_url"));
    }

    private static Intent nextStarted(BrowserMainActivity activity) {
        // Idling first lets posted starts happen. getNextStartedActivity removes the intent it
        // returns and gives null when none is queued.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void chooseOption(BrowserMainActivity activity, int id) {
        // The bottom bar's "more" button opens the options sheet holding the choice.
        activity.findViewById(R.id.bottom_navigation_action_more).performClick();
        idle();
        activity.findViewById(id).performClick();
        // The option's action is delayed, so 200 ms of clock time lets it run before any assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    // The overflow menu acts on the current page (bookmark, copy, share, desktop mode, find,
    // settings) and the options sheet opens the child screens with their request codes.
    @Test
    public void overflowMenuAndOptionsSheetActOnThePageAndOpenChildScreens() {
        BrowserMainActivity activity = launch();
        typeAndEnter(activity, base + "/one");
        String url = base + "/one";
        BrowserTab tab = current(activity);

        shadowOf(activity).clickMenuItem(R.id.action_add_bookmark);
        // The bookmark is stored under the exact URL that was loaded, with no trailing slash
        // added.
        assertTrue(BookmarkManager.getInstance(activity).isBookmarked(url));
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser whose wrapped target intent sits in EXTRA_INTENT and carries
        // the page URL.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_desktop);
        assertTrue(tab.isDesktopMode());
        // Turning on desktop mode reloads the page once, so it is fetched again with the new mode.
        assertEquals(1, shadowOf(tab.getWebView()).getReloadInvocations());
        shadowOf(activity).clickMenuItem(R.id.action_find);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView).getVisibility());
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Settings opened from the overflow menu are started for a result, with request code 34.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.lorbevel.browser.ui.Settings.SettingsActivity", settings.intent.getComponent().getClassName());
        assertEquals(34, settings.requestCode);

        chooseOption(activity, R.id.slider_downloads);
        // Choosing an option dismisses the options sheet before the child screen starts.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_OPTIONS_FRAGMENT"));
        ShadowActivity.IntentForResult downloads = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.lorbevel.browser.ui.Download.DownloadManagerActivity", downloads.intent.getComponent().getClassName());
        assertEquals(31, downloads.requestCode);
        chooseOption(activity, R.id.slider_bookmarks);
        ShadowActivity.IntentForResult sites = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.lorbevel.browser.ui.Sites.SitesActivity", sites.intent.getComponent().getClassName());
        assertEquals(33, sites.requestCode);
        chooseOption(activity, R.id.slider_notification);
        ShadowActivity.IntentForResult notifications = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.lorbevel.browser.ui.Notification.NotificationManagerActivity", notifications.intent.getComponent().getClassName());
        assertEquals(35, notifications.requestCode);
        chooseOption(activity, R.id.slider_settings);
        // Settings from the sheet is read from the started-activity queue, with no request code
        // checked.
        assertEquals("com.lorbevel.browser.ui.Settings.SettingsActivity", nextStarted(activity).getComponent().getClassName());
        chooseOption(activity, R.id.slider_clear_data);
        assertEquals("com.lorbevel.browser.ui.Settings.ClearDataActivity", nextStarted(activity).getComponent().getClassName());
        chooseOption(activity, R.id.action_share);
        Intent shareApp = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The sheet's share option shares the app, so its text contains the package name.
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }
}
