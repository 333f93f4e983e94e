/*
 * Manages the normal or the incognito tabs of one window on top of a tab list taken from
 * BrowserMainActivity. Adding, selecting and closing tabs go through setCurrentTab, which pauses
 * the tab being left, resumes the new one and pushes its URL, progress and WebView to the host.
 * Intents reach tabs as IntentUrlTask actions posted to the tab list, or as load requests whose
 * TabRefresher selects the last tab when done. The host must be a BrowserMainActivity, since the
 * code casts it to that class throughout.
 */
package tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.BrowserMainActivity;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.browser.data2.LaunchActivity;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserTab;
import app.model.TabSwitchListener;
import app.webview.TabViewCallback;

import common.AppHelper;

import work.exec.WorkExecutors;

import request.LoadRequestBuilder;

public final class TabController {
    private BrowserTab currentTab;
    SettingsStore historyStore;
    private TabViewCallback host;
    private final boolean incognito;
    /**
     * Set through markPendingSwitch when an intent opens a new tab, and cleared in switchToTab
     * when that tab is closed while shown.
     */
    private boolean pendingSwitch;
    private final LaunchActivity tabList;

    public TabController(TabViewCallback callback, boolean z) {
        BrowserApplication.getComponent().injectTarget(this);
        this.historyStore = SettingsStore.getInstance((Context) callback);
        // z picks the incognito or normal tab manager and is kept as incognito for new tabs and
        // count updates.
        if (z) {
            this.tabList = ((BrowserMainActivity) callback).getIncognitoTabManager();
        } else {
            this.tabList = ((BrowserMainActivity) callback).getNormalTabManager();
        }
        this.host = callback;
        this.incognito = z;
        this.tabList.setTabSwitchListener(new TabSwitchListener(4, this, z));
    }

    public final void setActivity(TabViewCallback activity) {
        this.host = activity;
    }

    public final void notifyTabSelected(BrowserTab tracker) {
        ((BrowserMainActivity) this.host).onNoOpTabEvent(this.tabList.indexOf(tracker));
    }

    public final void openIntent(Intent intent) {
        // The request reports to a TabRefresher on the executor from createMainExecutor, which
        // then refreshes the count and selects the last tab.
        Activity activity = (Activity) this.host;
        LoadRequestBuilder loadRequest = this.tabList.createLoadRequest(activity, intent, this.incognito);
        WorkExecutors.getInstance();
        loadRequest.setExecutor(WorkExecutors.createMainExecutor());
        loadRequest.setListener(new TabRefresher(this));
    }

    public final void destroy() {
        // Clearing the current tab first pauses it and restores the host view, before the list
        // stops reporting switches and is released.
        setCurrentTab(null);
        LaunchActivity tabManager = this.tabList;
        tabManager.setTabSwitchListener(null);
        tabManager.release();
    }

    private void setCurrentTab(BrowserTab tab) {
        // A null tab or one without a WebView leaves no page to show, so the host view is restored
        // and the previous tab is paused.
        if (tab == null) {
            BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.host;
            browserMainActivity.restoreCurrentView();
            BrowserTab browserTab = this.currentTab;
            if (browserTab != null) {
                browserTab.pauseTimers();
                this.currentTab.pause();
            }
        } else if (tab.getWebView() == null) {
            BrowserMainActivity browserMainActivity2 = (BrowserMainActivity) this.host;
            browserMainActivity2.restoreCurrentView();
            BrowserTab browserTab2 = this.currentTab;
            if (browserTab2 != null) {
                browserTab2.pauseTimers();
                this.currentTab.pause();
            }
        } else {
            BrowserTab browserTab3 = this.currentTab;
            if (browserTab3 != null) {
                browserTab3.registerWithHost();
            }
            // A tab flagged incognito loads its page title as its URL and the flag is cleared, so
            // the next selection skips this step.
            if (tab.isIncognito()) {
                tab.loadUrl(tab.getPageTitle());
                tab.setIncognito(false);
            }
            // The new tab's timers and page resume before its URL, progress and WebView are pushed
            // to the host.
            tab.resumeTimers();
            tab.resume();
            tab.registerWithHost();
            BrowserMainActivity browserMainActivity3 = (BrowserMainActivity) this.host;
            browserMainActivity3.updateSearchBar(tab.getUrl());
            BrowserMainActivity browserMainActivity4 = (BrowserMainActivity) this.host;
            browserMainActivity4.updateProgress(tab.getProgress());
            BrowserMainActivity browserMainActivity5 = (BrowserMainActivity) this.host;
            browserMainActivity5.updateToolbarState(tab.getProgress());
            this.host.setTabView(tab.getWebView());
            LaunchActivity tabs = this.tabList;
            if (tabs.indexOf(tab) >= 0) {
                BrowserMainActivity browserMainActivity6 = (BrowserMainActivity) this.host;
                tabs.indexOf(tab);
                browserMainActivity6.getClass();
            }
        }
        this.currentTab = tab;
    }

    public static void notifyTabChanged(TabController tabController, boolean z, int i) {
        ((BrowserMainActivity) tabController.host).updateTabCount(i, z);
    }

    public final void setCurrentUrl(String str) {
        // The string goes to the current tab's findAll; with no current tab the call does nothing.
        BrowserTab current = this.tabList.getCurrent();
        if (current != null) {
            current.findAll(str);
        }
    }

    public final void reloadTab() {
        BrowserTab current = this.tabList.getCurrent();
        if (current == null) {
            return;
        }
        current.clearPage();
    }

    public final void loadUrlInCurrentTab(String str) {
        BrowserTab current = this.tabList.getCurrent();
        if (current == null) {
            return;
        }
        current.loadUrl(str);
    }

    public final synchronized void addTab(String str, boolean z) {
        BrowserTab createTab;
        LaunchActivity launchActivity = this.tabList;
        Context context = (Context) this.host;
        int i = BrowserUtils.DEFAULT_STATE;
        // At the tab limit the first tab is closed to make room.
        if (launchActivity.getCount() >= AppHelper.maxTabs) {
            // switchToTab closes the tab at the given index, so with maxTabs of 10 and 10 open
            // tabs, index 0 is closed before the eleventh is created.
            switchToTab(0);
        }
        createTab = launchActivity.createTab((Activity) this.host, str, this.incognito, true);
        // When the new tab is the only one, its timers are resumed at once, even when z leaves it
        // in the background.
        if (this.tabList.getCount() == 1) {
            createTab.resumeTimers();
        }
        ((BrowserMainActivity) this.host).getClass();
        if (z) {
            LaunchActivity tabs = this.tabList;
            // z makes the new last tab current; otherwise it stays in the background and only the
            // count is updated.
            setCurrentTab(tabs.switchToTab(tabs.getLastIndex()));
        }
        ((BrowserMainActivity) this.host).updateTabCount(this.tabList.getCount(), this.incognito);
    }

    public final synchronized void selectTab(int i) {
        if (i >= 0 && i < this.tabList.getCount()) {
            setCurrentTab(this.tabList.switchToTab(i));
        }
    }

    public final void handleLaunchIntent(Intent intent) {
        this.tabList.postAction(new IntentUrlTask(this, intent, 0));
    }

    public final void handleNewIntent(Intent intent) {
        this.tabList.postAction(new IntentUrlTask(this, intent, 1));
    }

    public final void onResume() {
        this.tabList.resume();
    }

    /**
     * Closes the tab at index i and returns early when no tab is there: it saves the tab's URL to
     * history when needed, closes it, selects whatever the list makes current, and tells the host
     * about the removal and the new count.
     */
    public final void switchToTab(int i) {
        boolean shouldOpenInNewTab;
        LaunchActivity tabManager = this.tabList;
        BrowserTab tabAt = tabManager.getTab(i);
        if (tabAt == null) {
            return;
        }
        if (!UrlUtils.isKnownUrl(tabAt.getUrl()) && !this.incognito) {
            this.historyStore.setSaveUrl(tabAt.getUrl());
        }
        boolean isShown = tabAt.isShown();
        shouldOpenInNewTab = this.pendingSwitch && isShown && Boolean.TRUE.equals(tabAt.getUserData());
        // The close below runs unless the list is already empty and the remaining current tab
        // shows a known URL or the home page; with count 0 and a current tab on the home URL,
        // nothing happens.
        BrowserTab current = tabManager.getCurrent();
        // The last remaining tab is kept when it shows a known page or the home page.
        if (tabManager.getCount() != 0 || current == null || (!UrlUtils.isKnownUrl(current.getUrl()) && !current.getUrl().equals(this.historyStore.getHome()))) {
            if (isShown) {
                ((BrowserMainActivity) this.host).restoreCurrentView();
            }
            // When closing succeeds, the list's current index is made current through selectTab,
            // which ignores an index outside 0..count-1.
            if (tabManager.closeTab(i)) {
                selectTab(tabManager.getCurrentIndex());
            }
            BrowserTab current2 = tabManager.getCurrent();
            ((BrowserMainActivity) this.host).selectTabAt(i);
            if (current2 != current) {
                TabViewCallback tabViewCallback = this.host;
                ((BrowserMainActivity) tabViewCallback).onNoOpTabEvent(tabManager.getCurrentIndex());
            }
            // The pending flag is cleared only when the closed tab was the shown one that an
            // intent marked.
            if (shouldOpenInNewTab) {
                this.pendingSwitch = false;
            }
            ((BrowserMainActivity) this.host).updateTabCount(tabManager.getCount(), this.incognito);
        }
    }

    static TabViewCallback getHost(TabController tabController) {
        return tabController.host;
    }

    static boolean isIncognito(TabController tabController) {
        return tabController.incognito;
    }

    static LaunchActivity getTabList(TabController tabController) {
        return tabController.tabList;
    }

    static void markPendingSwitch(TabController tabController) {
        tabController.pendingSwitch = true;
    }
}
