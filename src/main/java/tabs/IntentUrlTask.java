package tabs;

import android.content.Intent;

import com.lorbevel.browser.ui.BrowserMainActivity;

import app.browser.tab.BrowserTab;
import app.webview.TabViewCallback;

final class IntentUrlTask implements Runnable {
    /**
     * 0 for a launch intent and 1 for a later new intent, as TabController sets it.
     */
    public final int mode;
    final Intent intent;
    final TabController tabController;

    public IntentUrlTask(TabController tabController, Intent intent, int i) {
        this.mode = i;
        this.tabController = tabController;
        this.intent = intent;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TabController tabController = this.tabController;
        int i2 = 0;
        String str = null;
        Intent intent = this.intent;
        switch (i) {
            case 0:
                String dataString = intent != null ? intent.getDataString() : null;
                // A missing intent or extras bundle counts as origin 0, which means a new tab.
                boolean currentTabOrigin = (intent != null && intent.getExtras() != null ? intent.getExtras().getInt("URL_INTENT_ORIGIN") : 0) == 1;
                if (dataString != null) {
                    if (dataString.startsWith("file://")) {
                        // Local files are only opened after the user confirms a warning.
                        TabViewCallback host = TabController.getHost(tabController);
                        // The listener mode records where to load after confirmation: 2 for the
                        // current tab, 0 for a new tab.
                        OpenUrlOnClickListener openUrlOnClickListener = new OpenUrlOnClickListener(this, dataString, currentTabOrigin ? 2 : 0);
                        BrowserMainActivity browserMainActivity = (BrowserMainActivity) host;
                        browserMainActivity.showWarningDialog(openUrlOnClickListener);
                        return;
                    } else if (currentTabOrigin && !isScriptUrl(dataString)) {
                        tabController.loadUrlInCurrentTab(dataString);
                        return;
                    } else {
                        tabController.addTab(dataString, true);
                        // The pending flag plus TRUE user data on the new last tab let switchToTab
                        // clear the flag later, when that tab is closed while shown.
                        TabController.markPendingSwitch(tabController);
                        BrowserTab lastTab = TabController.getTabList(tabController).getLastTab();
                        if (lastTab != null) {
                            lastTab.setUserData(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (intent != null && intent.hasExtra("launchURL")) {
                    str = intent.getStringExtra("launchURL");
                }
                if (str != null) {
                    if (intent != null && intent.getExtras() != null) {
                        i2 = intent.getExtras().getInt("URL_INTENT_ORIGIN");
                    }
                    if (str.startsWith("file://")) {
                        TabViewCallback host2 = TabController.getHost(tabController);
                        // Here the new-tab mode is 1 instead of 0; the listener treats 0 and 1 the
                        // same way.
                        OpenUrlOnClickListener openUrlOnClickListener2 = new OpenUrlOnClickListener(this, str, i2 == 1 ? 2 : 1);
                        BrowserMainActivity browserMainActivity2 = (BrowserMainActivity) host2;
                        browserMainActivity2.showWarningDialog(openUrlOnClickListener2);
                        return;
                    } else if (i2 == 1 && !isScriptUrl(str)) {
                        tabController.loadUrlInCurrentTab(str);
                        return;
                    } else {
                        tabController.addTab(str, true);
                        TabController.markPendingSwitch(tabController);
                        BrowserTab lastTab2 = TabController.getTabList(tabController).getLastTab();
                        if (lastTab2 != null) {
                            lastTab2.setUserData(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Surrounding spaces are trimmed and case is ignored, so " JavaScript:alert(1)" matches.
     */
    private static boolean isScriptUrl(String url) {
        return url.trim().regionMatches(true, 0, "javascript:", 0, 11);
    }
}
