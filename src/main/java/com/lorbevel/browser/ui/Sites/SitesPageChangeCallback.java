package com.lorbevel.browser.ui.Sites;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.n_2;

import com.google.android.material.tabs.h_2;

import java.util.Objects;

final class SitesPageChangeCallback extends n_2 {

    final SitesActivity activity;


    SitesPageChangeCallback(SitesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(float positionOffset, int position, int positionOffsetPixels) {
        // Called on every scroll event, passing whether the main toolbar is currently visible.
        boolean toolbarVisibility = SitesActivity.getToolbar(activity).getVisibility() == View.VISIBLE;
        ViewPager2 viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.o(toolbarVisibility);
        }
    }

    @Override
    public void c(int position) {
        // Keeps the selected tab in step with the page; if the tab is missing, `requireNonNull`
        // throws.
        activity.viewPager.l(position, false);
        h_2 tab = activity.tabLayout.p(position);
        Objects.requireNonNull(tab).j();
    }

    @Override
    public void a(int state) {
    }
}
