package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import androidx.viewpager.widget.ViewPager;

final class HomeSettingsPageListener implements ViewPager.OnPageChangeListener {
    final HomeSettingsActivity activity;

    @Override
    public final void d(int i) {
        HomeSettingsActivity.getViewPager(activity).C(i);
        HomeSettingsActivity.getTabLayout(activity).p(i).j();
    }

    HomeSettingsPageListener(HomeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(float f, int i) {
    }

    @Override
    public final void c(int i) {
    }
}
