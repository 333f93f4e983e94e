/*
 * Keeps the tab strip in step when the user swipes the pager, by selecting the tab at the new page
 * index.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import androidx.viewpager.widget.ViewPager;

final class HomeSettingsPageListener implements ViewPager.OnPageChangeListener {
    final HomeSettingsActivity activity;

    @Override
    public final void onPageSelected(int i) {
        HomeSettingsActivity.getViewPager(activity).setCurrentItem(i);
        // getTabAt returns null for an index with no tab, so the pager must not have more pages
        // than the strip has tabs.
        HomeSettingsActivity.getTabLayout(activity).getTabAt(i).select();
    }

    HomeSettingsPageListener(HomeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float f, int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
