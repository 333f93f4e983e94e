/*
 * Switches the tab manager between normal and secret mode when a TabLayout tab is selected. The
 * selected tab's position becomes the current mode: mode 0 applies the normal theme and hides the
 * host's top bar, and mode 1 applies the secret theme. Both modes clear initialized and save the
 * mode as the tab layout position, while any other position is stored but changes nothing else.
 */
package com.lorbevel.browser.ui.TabManager;

import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.material.tabs.TabLayout;


final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TabManagerView tabManager;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TabManagerView.setCurrentMode(this.tabManager, tab.getPosition());
        TabManagerView tabManagerView;
        switch (TabManagerView.getCurrentMode(this.tabManager)) {
            case 0:
                TabManagerView.setCurrentMode(this.tabManager, 0);
                // Clearing initialized stops the zoom-in animation when the adapters rebind after
                // the switch.
                this.tabManager.initialized = false;
                tabManagerView = this.tabManager;
                tabManagerView.applyNormalTheme();
                tabManagerView = this.tabManager;
                TabManagerView.getSettings(tabManagerView).setTabLayoutPosition(TabManagerView.getCurrentMode(tabManagerView));
                // The host is cast to BrowserMainActivity only in mode 0, where its top bar is
                // hidden.
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) TabManagerView.getBrowserHost(this.tabManager);
                browserMainActivity.hideTopBar();
                TabManagerView.getCurrentMode(tabManagerView);
                return;
            case 1:
                TabManagerView.setCurrentMode(this.tabManager, 1);
                this.tabManager.initialized = false;
                tabManagerView = this.tabManager;
                tabManagerView.applySecretTheme();
                tabManagerView = this.tabManager;
                TabManagerView.getSettings(tabManagerView).setTabLayoutPosition(TabManagerView.getCurrentMode(tabManagerView));
                TabManagerView.getCurrentMode(tabManagerView);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    TabSelectedListener(TabManagerView tabManagerView) {
        this.tabManager = tabManagerView;
    }
}
