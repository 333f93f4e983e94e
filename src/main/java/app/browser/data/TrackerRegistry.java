/*
 * Eagerly created singleton that holds two TabController slots and two LaunchActivity slots, one
 * primary and one secondary of each. The getOrCreate methods fill a slot on first use and return
 * the same object afterwards, while the plain getters return the slot as is, null until its
 * getOrCreate method has run.
 */
package app.browser.data;

import app.browser.data2.LaunchActivity;
import app.webview.TabViewCallback;
import tabs.TabController;

public final class TrackerRegistry {
    private static final TrackerRegistry instance = new TrackerRegistry();
    private LaunchActivity primaryStore;
    private TabController primaryTracker;
    private LaunchActivity secondaryStore;
    private TabController secondaryTracker;

    /**
     * Builds the controller with true on the first call; later calls keep that controller and only
     * rebind it to the new callback through setActivity, so its state carries over.
     */
    public final TabController getOrCreatePrimaryTracker(TabViewCallback tabViewCallback) {
        TabController tabController = this.primaryTracker;
        if (tabController == null) {
            TabController tabController2 = new TabController(tabViewCallback, true);
            this.primaryTracker = tabController2;
        } else {
            tabController.setActivity(tabViewCallback);
        }
        return this.primaryTracker;
    }

    /**
     * Created with no arguments on the first call; no reference to the caller is kept.
     */
    public final LaunchActivity getOrCreatePrimaryStore() {
        if (this.primaryStore == null) {
            this.primaryStore = new LaunchActivity();
        }
        return this.primaryStore;
    }

    /**
     * Same as the primary slot, but the controller is built with false.
     */
    public final TabController getOrCreateSecondaryTracker(TabViewCallback tabViewCallback) {
        TabController tabController = this.secondaryTracker;
        if (tabController == null) {
            TabController tabController2 = new TabController(tabViewCallback, false);
            this.secondaryTracker = tabController2;
        } else {
            tabController.setActivity(tabViewCallback);
        }
        return this.secondaryTracker;
    }

    public final LaunchActivity getOrCreateSecondaryStore() {
        if (this.secondaryStore == null) {
            this.secondaryStore = new LaunchActivity();
        }
        return this.secondaryStore;
    }

    private TrackerRegistry() {
    }

    public static TrackerRegistry getInstance() {
        return instance;
    }

    public final TabController getPrimaryTracker() {
        return this.primaryTracker;
    }

    public final LaunchActivity getPrimaryStore() {
        return this.primaryStore;
    }

    public final TabController getSecondaryTracker() {
        return this.secondaryTracker;
    }

    public final LaunchActivity getSecondaryStore() {
        return this.secondaryStore;
    }
}
