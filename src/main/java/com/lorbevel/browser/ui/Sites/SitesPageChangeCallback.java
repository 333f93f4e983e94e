/*
 * Keeps the sites pager and its tab strip in step, and blocks swiping between pages while the
 * activity's toolbar is not visible.
 */
package com.lorbevel.browser.ui.Sites;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;



import java.util.Objects;

final class SitesPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    final SitesActivity activity;


    SitesPageChangeCallback(SitesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This is checked on every scroll callback, so swiping is allowed only while the toolbar
        // is visible.
        boolean toolbarVisibility = SitesActivity.getToolbar(activity).getVisibility() == View.VISIBLE;
        ViewPager2 viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setUserInputEnabled(toolbarVisibility);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the matching tab keeps the tab strip on the same page; requireNonNull throws
        // if no tab exists at that position.
        activity.viewPager.setCurrentItem(position, false);
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        Objects.requireNonNull(tab).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
