package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.g1_2;

/**
 * Keeps activity.fragments in step with the pager. The position's entry is dropped before a()
 * delegates, and g records whatever super returns.
 */
final class WebPagerAdapter extends g1_2 {
    @Override
    public void a(ViewGroup container, int position, Object object) {
        activity.fragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object g(ViewGroup container, int position) {
        Fragment f = (Fragment) super.g(container, position);
        activity.fragments.put(position, f);
        return f;
    }

    @Override
    public Fragment q(int position) {
        if (position == activity.initialPosition) {
            // initCount goes from 0 to 1 only on the first request for the initial position. Later
            // requests leave it at 1.
            if (activity.initCount == 0) {
                activity.initCount++;
            }
        }
        return null;
    }

    @Override
    public int c() {
        return 0;
    }

    final WebViewPagerActivity activity;

    WebPagerAdapter(WebViewPagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
}
