/*
 * Moves the settings pager to the page that matches the tab the user taps.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import com.google.android.material.tabs.TabLayout;


final class HomeSettingsTabListener implements TabLayout.OnTabSelectedListener {
    final HomeSettingsActivity activity;

    HomeSettingsTabListener(HomeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // If the pager is already on that page, setting it again changes nothing, so this does not
        // loop with the page listener.
        HomeSettingsActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
    }
}
