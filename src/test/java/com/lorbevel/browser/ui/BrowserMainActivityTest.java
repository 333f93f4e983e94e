/*
 * Starts the browser activity under Robolectric, first with an explicit intent carrying the
 * new-task and clear-task flags and then with a VIEW intent for a page served by an in-process
 * HTTP server. It checks the toolbar, the current tab, the URL the tab's web view last loaded and
 * the text of the URL bar. The server is created before each test and stopped after it, and
 * currentTab drains the main looper before every tab lookup.
 */
package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bharat.browser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.browser.tab.BrowserTab;

@RunWith(RobolectricTestRunner.class)
public class BrowserMainActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the test reads it back through getAddress,
        // so the page URL is known only after this call.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "<html><title>Test page</title><body>page</body></html>".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body, so the client gets a complete fixed-length
            // response, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static BrowserTab currentTab(BrowserMainActivity activity) {
        // Work that activity setup posts to the main looper, such as opening a tab or loading a
        // page, runs only when the looper is idled, so without this the lookup would see stale
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getCurrentTabManager().getCurrentTab();
    }

    // The splash screen's intent opens the browser with its toolbar and a first tab; a VIEW intent
    // opens its page in the tab's web view and the URL bar shows it (by default as its domain).
    @Test
    public void launchOpensAFirstTabAndAViewIntentLoadsItsPage() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class, fromSplash).setup().get();
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(currentTab(activity));

        String host = "localhost:" + server.getAddress().getPort();
        String url = "http://" + host + "/page";
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        BrowserTab tab = currentTab(browser);
        WebView webView = tab.getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(host, ((TextView) browser.findViewById(R.id.search)).getText().toString());
    }
}
