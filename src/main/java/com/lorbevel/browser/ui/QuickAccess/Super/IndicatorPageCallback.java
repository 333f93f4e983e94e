/*
 * Routes ViewPager2 page selections to the activity that registered the callback, so one class
 * serves both guide screens through their static handlePageSelected methods.
 */
package com.lorbevel.browser.ui.QuickAccess.Super;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

// Forwards page selection to the hosting activity: type 0 is DownloadHelperActivity, otherwise OnBoardingActivity
final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    final AppCompatActivity activity;
    public final int type;

    @Override
    public void onPageSelected(int position) {
        // Any type other than 0 is cast to OnBoardingActivity, so pairing a type with the wrong
        // activity throws ClassCastException on the first selection.
        switch (type) {
            case 0:
                DownloadHelperActivity.handlePageSelected((DownloadHelperActivity) activity, position);
                return;
            default:
                OnBoardingActivity.handlePageSelected((OnBoardingActivity) activity, position);
        }
    }

    public IndicatorPageCallback(AppCompatActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }
}
