package com.lorbevel.browser.ui.adBlockController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdBlockCountTest {
    private static final String PAGE = "http://news.example/story";
    private static final String AD = "https://securepubads.g.doubleclick.net/tag/js/gpt.js";

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        if (AdblockHelper.get().isInit()) {
            AdblockHelper.get().deinit();
        }
    }

    @After
    public void tearDown() {
        AdblockHelper.get().deinit();
    }

    // A page's request to a listed ad host is blocked; the main screen counts it for the page and
    // for all time, and the toolbar's ad-block popup shows both counts and allows the site, also
    // after its page finished.
    @Test
    public void adRequestIsBlockedAndCountedOnTheMainScreen() {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = browser.getCurrentTabManager().getCurrentTab().getWebView();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // What the platform does while it loads the page.
        client.onPageStarted(page, PAGE, null);
        assertNull(client.shouldInterceptRequest(page, request("https://news.example/style.css")));
        assertNotNull(client.shouldInterceptRequest(page, request(AD)));
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageFinished(page, PAGE);

        SettingsStore settings = SettingsStore.getInstance(browser);
        assertEquals(1, settings.getAdBlockInCurrentPage());
        assertEquals(1, settings.getAllTimeAdBlockCount());
        assertEquals(100, settings.getAdsPercent());

        browser.findViewById(R.id.adBlockIC).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) popup.findViewById(R.id.tvCurrentPage)).getText().toString());
        assertEquals("1", ((TextView) popup.findViewById(R.id.tvTotal)).getText().toString());

        // The popup's site switch allows this site's ads from then on. (Robolectric's web view
        // reports the page's last javascript: call as its URL: the page is loaded again first.)
        page.loadUrl(PAGE);
        popup.findViewById(R.id.ivDomainAction).performClick();
        client.onPageStarted(page, PAGE, null);
        assertNull(client.shouldInterceptRequest(page, request(AD)));
        // The scripts that the tab runs in the finished page leave it the document: still allowed.
        client.onPageFinished(page, PAGE);
        assertNull(client.shouldInterceptRequest(page, request(AD)));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
