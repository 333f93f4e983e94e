/*
 * Listens to the WebView blocking counters and passes each change in the blocked count to the main
 * activity's recordTabUsage. The cast assumes the tab's host is a BrowserMainActivity.
 */
package app.browser.tab;

import com.lorbevel.browser.ui.BrowserMainActivity;

import org.adblockplus.libadblockplus.android.webview.WebViewCounters;

final class WebViewCountersListener implements WebViewCounters.EventsListener {

    final BrowserTab tab;

    WebViewCountersListener(BrowserTab browserTab) {
        this.tab = browserTab;
    }

    @Override
    public final void onBlockedChanged(int i) {
        ((BrowserMainActivity) BrowserTab.getHost(this.tab)).recordTabUsage(i);
    }

    @Override
    public final void onWhitelistedChanged(int i) {
        BrowserTab.getHost(this.tab).getClass();
    }
}
