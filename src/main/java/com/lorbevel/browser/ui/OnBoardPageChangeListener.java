/*
 * Forwards ViewPager2 page selections, with the selected page index, to the matching onboarding
 * screen: kind 0 calls DownloadOnBoardActivity.onPageChanged, and any other kind calls
 * OnBoardingActivity.onPageChanged.
 */
package com.lorbevel.browser.ui;

import androidx.appcompat.app.AppCompatActivity;

public final class OnBoardPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final int kind;
    final AppCompatActivity activity;

    @Override
    public final void onPageSelected(int paymPict) {
        int kind = this.kind;
        AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The activity is cast only when a page is selected, so a wrong kind fails at that
                // point with ClassCastException.
                DownloadOnBoardActivity.onPageChanged((DownloadOnBoardActivity) activity, paymPict);
                return;
            default:
                OnBoardingActivity.onPageChanged((OnBoardingActivity) activity, paymPict);
        }
    }

    public OnBoardPageChangeListener(AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
