/*
 * State-saving pager adapter for WebViewPagerActivity that also maintains the activity's
 * position-to-fragment map read by getFragment.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Keeps activity.fragments in step with the pager. The position's entry is dropped before destroyItem
 * delegates, and instantiateItem records whatever super returns.
 */
final class WebPagerAdapter extends FragmentStatePagerAdapter {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing before super means the map never points at a fragment the manager is tearing
        // down.
        activity.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super may hand back a fragment restored from saved state rather than a fresh getItem
        // result, so the map records this returned instance.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        activity.fragments.put(position, f);
        return f;
    }

    @Override
    public Fragment getItem(int position) {
        // initCount rises only the first time the initial position is requested, so it never
        // exceeds 1 from here.
        if (position == activity.initialPosition) {
            if (activity.initCount == 0) {
                activity.initCount++;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    final WebViewPagerActivity activity;

    WebPagerAdapter(WebViewPagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
}
