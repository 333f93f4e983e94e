package app.browser.data2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorbevel.browser.app.BrowserApplication;

import java.util.ArrayList;
import java.util.List;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.browser.tab.BrowserTab;
import app.model.TabSwitchListener;
import request.LoadRequestBuilder;

/**
 * The tab list of one browsing mode (normal or incognito): its tabs, the current one, the tab-count
 * listener, the saved state in SAVED_TABS.parcel, and the work that waits until the start-up
 * restore has finished. TrackerRegistry keeps one store per mode.
 */
public final class LaunchActivity {
    static final String TAB_KEY = "TAB_";
    static final String URL_KEY = "URL";
    static final String TITLE_KEY = "TITLE";

    public BrowserApplication application;
    private final List<BrowserTab> tabs = new ArrayList<>();
    private final List<Runnable> pendingActions = new ArrayList<>();
    private BrowserTab currentTab;
    private TabSwitchListener tabSwitchListener;
    // False from startLoading until stopLoading; postAction queues its work while it is false.
    private boolean loaded = true;
    private int nextTabId;

    public LaunchActivity() {
        BrowserApplication.getComponent().injectProvider(this);
    }

    /**
     * Starts the tab list for the launch intent: incognito opens the intent URL at once, the
     * normal mode first restores the saved tabs. Nothing runs until a listener is set.
     */
    public final LoadRequestBuilder createLoadRequest(Activity activity, Intent intent, boolean incognito) {
        // Work posted from here on waits for the launch to finish opening its tabs.
        loaded = false;
        return new LoadRequestBuilder(new IntentLaunchListener(this, intent, incognito, activity));
    }

    /**
     * Begins with a clean tab list before the launch restores or opens tabs.
     */
    public final void hideSplash() {
        release();
    }

    /**
     * Adds a tab for url (a blank page when null or empty) at the end of the list; it becomes
     * current only through switchToTab. notify reports the new count to the listener.
     */
    public final synchronized BrowserTab createTab(Activity activity, String url, boolean incognito, boolean notify) {
        BrowserTab tab = new BrowserTab(activity, url, incognito, nextTabId++);
        tabs.add(tab);
        if (notify) {
            notifyCount();
        }
        return tab;
    }

    public final BrowserTab openUrl(Activity activity, String url, boolean incognito, boolean notify) {
        return createTab(activity, url, incognito, notify);
    }

    public final BrowserTab initialize(Activity activity, String url, boolean incognito, boolean notify) {
        return createTab(activity, url, incognito, notify);
    }

    /**
     * Closes the tab at index. When it was the current tab, the next tab (or the one before it,
     * for the last tab) becomes current and true is returned.
     */
    public final synchronized boolean closeTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return false;
        }
        int current = tabs.indexOf(currentTab);
        if (current == index) {
            currentTab = tabs.size() == 1 ? null : tabs.get(index < tabs.size() - 1 ? index + 1 : index - 1);
        }
        BrowserTab tab = tabs.remove(index);
        tab.destroy();
        notifyCount();
        return current == index;
    }

    public final boolean deleteTab(int index) {
        return closeTab(index);
    }

    /**
     * Makes the tab at index current and returns it; null when index is outside the list.
     */
    public final synchronized BrowserTab switchToTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        currentTab = tabs.get(index);
        return currentTab;
    }

    public final synchronized BrowserTab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public final synchronized BrowserTab getCurrentTab() {
        return currentTab;
    }

    public final BrowserTab getCurrent() {
        return getCurrentTab();
    }

    public final synchronized WebView getCurrentWebView() {
        return currentTab != null ? currentTab.getWebView() : null;
    }

    /**
     * No tab is current while the tab list screen is open; choosing a tab sets one again.
     */
    public final synchronized void clearCurrentTab() {
        currentTab = null;
    }

    public final synchronized int indexOf(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    public final synchronized int getCurrentIndex() {
        return tabs.indexOf(currentTab);
    }

    public final synchronized int size() {
        return tabs.size();
    }

    public final int getCount() {
        return size();
    }

    public final int getTabCount() {
        return size();
    }

    public final synchronized int getLastIndex() {
        return tabs.size() - 1;
    }

    public final synchronized BrowserTab getLastTab() {
        return tabs.isEmpty() ? null : tabs.get(tabs.size() - 1);
    }

    public final synchronized void moveTab(int from, int to) {
        tabs.add(to, tabs.remove(from));
    }

    public final void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    /**
     * Reports the tab count to the listener again.
     */
    public final void refresh() {
        notifyCount();
    }

    private void notifyCount() {
        TabSwitchListener listener = this.tabSwitchListener;
        if (listener != null) {
            listener.onTabCountChanged(size());
        }
    }

    /**
     * Runs action now, or once the start-up restore has finished.
     */
    public final void postAction(Runnable action) {
        if (loaded) {
            action.run();
        } else {
            pendingActions.add(action);
        }
    }

    public static void startLoading(LaunchActivity store) {
        store.loaded = false;
    }

    public static void stopLoading(LaunchActivity store) {
        store.loaded = true;
        List<Runnable> actions = new ArrayList<>(store.pendingActions);
        store.pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    /**
     * The tabs opened so far by the start-up; empty when nothing was restored.
     */
    public static List<BrowserTab> getPendingUrls(LaunchActivity store) {
        return store.tabs;
    }

    public final synchronized void resume() {
        if (currentTab != null) {
            currentTab.resumeTimers();
        }
        for (BrowserTab tab : tabs) {
            tab.resume();
            tab.applySettings(tab.getWebView() != null ? tab.getWebView().getContext() : application);
        }
    }

    public final void resumeAll(Activity activity) {
        resume();
    }

    public final synchronized void updateNetworkState(boolean available) {
        for (BrowserTab tab : tabs) {
            if (tab.getWebView() != null) {
                tab.getWebView().setNetworkAvailable(available);
            }
        }
    }

    /**
     * Destroys every tab and empties the list.
     */
    public final synchronized void release() {
        for (BrowserTab tab : tabs) {
            tab.destroy();
        }
        tabs.clear();
        currentTab = null;
        notifyCount();
    }

    public final void reset() {
        release();
    }

    public final void clear() {
        release();
    }

    public final void clearAll() {
        release();
    }

    /**
     * Writes the URL and title of each tab to SAVED_TABS.parcel in the background.
     */
    public final synchronized void saveState() {
        Bundle state = new Bundle(ClassLoader.getSystemClassLoader());
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = tabs.get(i);
            Bundle tabState = new Bundle(ClassLoader.getSystemClassLoader());
            tabState.putString(URL_KEY, UrlUtils.isKnownUrl(tab.getUrl()) ? "" : tab.getUrl());
            tabState.putString(TITLE_KEY, tab.getTabTitle());
            state.putBundle(TAB_KEY + i, tabState);
        }
        BrowserUtils.runInBackground(application, state);
    }

    public final void clearSavedState() {
        application.deleteFile("SAVED_TABS.parcel");
    }
}
