package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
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
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.browser.data.TrackerRegistry;
import app.browser.data2.DataTestSupport;
import app.browser.tab.BrowserTab;

// The main screen's jobs driven by clicks, keys and intents, with pages served from localhost.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserJobsTest.LoadedWebView.class)
public class BrowserJobsTest {
    // Robolectric's web view loads nothing; here every page reports that it has finished loading.
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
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
        for (String name : new String[] {"primaryStore", "primaryTracker", "secondaryStore", "secondaryTracker"}) {
            Field field = TrackerRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(TrackerRegistry.getInstance(), null);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("<html><title>" + exchange.getRequestURI().getPath() + "</title></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BrowserMainActivity launch(Intent intent) {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static BrowserMainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class));
    }

    private static BrowserTab current(BrowserMainActivity activity) {
        idle();
        return activity.getCurrentTabManager().getCurrentTab();
    }

    private static String lastUrl(BrowserMainActivity activity) {
        return shadowOf(current(activity).getWebView()).getLastLoadedUrl();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    private static void typeAndEnter(BrowserMainActivity activity, String text) {
        touch(activity.findViewById(R.id.search));
        SearchView input = activity.findViewById(R.id.search_view);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static RecyclerView openTabManager(BrowserMainActivity activity) {
        activity.findViewById(R.id.bottom_navigation_action_tabs).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.normal_secret_container).findViewById(R.id.recyclerView);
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
        assertNotSame(first, second);
        assertEquals(2, activity.getNormalTabManager().size());
        typeAndEnter(activity, base + "/two");
        assertEquals(base + "/two", lastUrl(activity));

        RecyclerView grid = openTabManager(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_container));
        assertSame(first, current(activity));
        assertEquals(base.substring(7), ((TextView) activity.findViewById(R.id.search)).getText().toString());

        grid = openTabManager(activity);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.close_tab).performClick();
        idle();
        assertEquals(1, activity.getNormalTabManager().size());
        assertSame(first, activity.getNormalTabManager().getTab(0));

        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.action_new_secret_tab);
        BrowserTab secret = current(activity);
        assertTrue(activity.isIncognito());
        assertEquals(1, activity.getIncognitoTabManager().size());
        assertSame(secret, activity.getIncognitoTabManager().getTab(0));
        assertEquals(1, activity.getNormalTabManager().size());
    }

    // A URL typed in the toolbar loads on Enter (the scheme added), search words load the search
    // engine's URL; back steps to the earlier page, the menu's forward returns, refresh reloads.
    @Test
    public void typedUrlOrWordsLoadOnEnterAndBackForwardReloadMoveInTheTab() {
        BrowserMainActivity activity = launch();
        typeAndEnter(activity, base + "/one");
        assertEquals(base + "/one", lastUrl(activity));
        typeAndEnter(activity, "cute cats");
        assertTrue(lastUrl(activity), lastUrl(activity).endsWith("?q=cute+cats"));
        typeAndEnter(activity, base + "/two");
        WebView webView = current(activity).getWebView();

        shadowOf(webView).pushEntryToHistory(base + "/one"); // the web view's own history
        shadowOf(webView).pushEntryToHistory(base + "/two");

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(activity).clickMenuItem(R.id.action_forward);
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        activity.findViewById(R.id.layout_refresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
