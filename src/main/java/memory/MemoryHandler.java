/*
 * Keeps one instance per process, built from the application context. onTrimMemory forwards to
 * onLowMemory only at high enough levels. onLowMemory walks the TrackerRegistry store of each
 * controller that was passed; the controllers decide only which stores are walked.
 */
package memory;

import android.content.ComponentCallbacks2;
import android.content.Context;

import app.browser.data.TrackerRegistry;
import app.browser.data2.LaunchActivity;
import app.browser.tab.BrowserTab;
import tabs.TabController;

/**
 * Frees memory held by the web views when the system runs low: the in-memory caches of the tabs
 * that are not shown are dropped, in the normal and the incognito list.
 */
public final class MemoryHandler {
    private static MemoryHandler instance;
    private final Context context;

    private MemoryHandler(Context context) {
        this.context = context;
    }

    public static synchronized MemoryHandler getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's stops the singleton from
            // holding an activity alive.
            instance = new MemoryHandler(context.getApplicationContext());
        }
        return instance;
    }

    public final void onLowMemory(TabController secondary, TabController primary) {
        if (secondary != null) {
            freeBackgroundTabs(TrackerRegistry.getInstance().getSecondaryStore());
        }
        if (primary != null) {
            freeBackgroundTabs(TrackerRegistry.getInstance().getPrimaryStore());
        }
    }

    public final void onTrimMemory(int level, TabController secondary, TabController primary) {
        // Trim levels compare by constant value: RUNNING_LOW, RUNNING_CRITICAL and higher ones
        // such as UI_HIDDEN or COMPLETE pass, while RUNNING_MODERATE does not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            onLowMemory(secondary, primary);
        }
    }

    private static void freeBackgroundTabs(LaunchActivity store) {
        if (store == null) {
            return;
        }
        for (int i = 0; i < store.size(); i++) {
            BrowserTab tab = store.getTab(i);
            // The current tab is found by reference and left alone.
            if (tab != store.getCurrentTab() && tab.getWebView() != null) {
                // Passing false drops only the in-memory cache and keeps the disk files.
                tab.getWebView().clearCache(false);
            }
        }
    }
}
