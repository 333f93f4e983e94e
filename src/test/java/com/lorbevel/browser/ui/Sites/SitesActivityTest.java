package com.lorbevel.browser.ui.Sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.browser.data.HistoryManager;
import app.browser.data2.DataTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SitesActivityTest {
    private static final String PAGE = "http://news.example/today";
    private Intent sitesIntent;

    @Before
    public void freshData() throws Exception {
        DataTestSupport.resetSingletons();
    }

    private static BrowserMainActivity browse(String url) {
        return Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that BMA started for a result, as Android would. */
    private SitesActivity openStarted(BrowserMainActivity browser) {
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        sitesIntent = started.intent;
        SitesActivity sites = Robolectric.buildActivity(SitesActivity.class, started.intent).setup().get();
        idle();
        return sites;
    }

    private static RecyclerView list(SitesActivity sites, Class<? extends Fragment> page) {
        View pageView = null;
        for (Fragment fragment : sites.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                pageView = fragment.getView();
            }
        }
        RecyclerView list = pageView.findViewById(R.id.bookmark_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Hands the screen's result back to BMA and returns the URL its tab then loads. */
    private String returnTo(BrowserMainActivity browser, SitesActivity sites) {
        ShadowActivity shadow = shadowOf(sites);
        assertTrue(sites.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(browser).receiveResult(sitesIntent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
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
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Today's news");
        DataTestSupport.await(() -> !HistoryManager.getInstance(browser).getAllHistory().isEmpty());

        browser.findViewById(R.id.bottom_navigation_action_more).performClick();
        idle();
        browser.findViewById(R.id.slider_history).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        SitesActivity sites = openStarted(browser);
        RecyclerView history = list(sites, HistoryFragment.class);
        assertEquals(2, history.getAdapter().getItemCount());
        View row = history.getChildAt(1);
        assertEquals("Today's news", ((TextView) row.findViewById(R.id.bookmark_title)).getText().toString());
        row.performClick();

        webView.loadUrl("about:blank");
        assertEquals(PAGE, returnTo(browser, sites));
    }
}
