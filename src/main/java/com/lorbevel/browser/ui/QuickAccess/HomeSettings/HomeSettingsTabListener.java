package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import com.google.android.material.tabs.TabLayout;

import tabs.TabSelectionListener;

final class HomeSettingsTabListener implements TabSelectionListener {
    final HomeSettingsActivity activity;

    HomeSettingsTabListener(HomeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected() {
    }

    @Override
    public final void onTabReselected() {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        HomeSettingsActivity.getViewPager(activity).C(tab.f());
    }
}
