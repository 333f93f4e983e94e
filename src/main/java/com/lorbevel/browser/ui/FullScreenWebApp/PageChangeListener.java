/*
 * Reacts to page swipes in a WebViewPagerActivity. On each selection it loads the selected
 * fragment's start URL the first time that page is shown, pauses the WebView of the page at
 * activity.currentPosition, resumes the newly selected one and only then records the new position,
 * so currentPosition must still name the previous page until the end. Every fifth selection shows
 * an interstitial ad.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import androidx.viewpager.widget.ViewPager;

import app.browser.UrlUtils;
import interstitial.InterstitialAdController;

final class PageChangeListener implements ViewPager.OnPageChangeListener {


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final String TAG = activity.tag;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        final String TAG = activity.tag;
        int cur = activity.pager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        final String TAG = activity.tag;
        activity.toolbar.recordPageChange();
        WebViewFragment f = (WebViewFragment) activity.getFragment(activity.pager.getCurrentItem());
        if (f != null) {
            // shouldLoadStartUrl works as a loaded-once flag: it is set before loading, so later
            // selections of the same page do not reload it.
            if (!f.shouldLoadStartUrl) {
                f.shouldLoadStartUrl = true;
                final String normalizedUrl = UrlUtils.normalizeUrl(f.getActivity(), f.url, false, null);
                // A null or empty normalized URL falls back to the Google home page.
                final String url = normalizedUrl == null || normalizedUrl.isEmpty() ? "http://www.google.com/" : normalizedUrl;
                f.webView.loadUrl(url);
            }
        }
        //Pause previous web view
        f = (WebViewFragment) activity.getFragment(activity.currentPosition);
        if (f != null) {

            if (f.webView != null) {
                f.webView.onPause();
                int id = f.webView.getId();
            }
        }
        //Resume current web view
        f = (WebViewFragment) activity.getFragment(position);
        if (f != null) {
            if (f.webView != null) {
                f.webView.onResume();
                int id = f.webView.getId();
                synchronized (f) {
                    if (f.webView != null) {
                        f.webView.resumeTimers();
                    }
                }
            }
        }
        //update values
        activity.currentPosition = position;
        // The counter runs 1 to 5 and resets at 5, so ads show on selections 5, 10, 15 and so on.
        activity.pageChangeCount++;
        if (activity.pageChangeCount == 5) {
            activity.pageChangeCount = 0;
            InterstitialAdController.ensureInstance();
            InterstitialAdController.showAd(WebViewPagerActivity.getContext(activity));
        }
    }

    final WebViewPagerActivity activity;

    PageChangeListener(WebViewPagerActivity activity) {
        this.activity = activity;
    }
}
