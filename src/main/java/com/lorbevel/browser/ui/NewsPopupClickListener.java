/*
 * Handles clicks for NewsActivity's quick-website and country popups by actionId. Ids 0 and 1 show
 * the two popups, 2 closes the screen, 3 and 4 open the country dialog, and 5 or any other id
 * opens the website dialog, each dismissing its popup. Both show paths first rebuild the popup
 * when a save is pending, then check the window before showing.
 */
package com.lorbevel.browser.ui;

import android.view.View;

import app.browser.BrowserUtils;
import interstitial.InterstitialAdController;

import com.bharat.browser.R;

final class NewsPopupClickListener implements View.OnClickListener {
    public final int actionId;
    final NewsActivity activity;

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        NewsActivity activity = this.activity;
        switch (actionId) {
            case 0:
                View decorView = activity.getWindow().getDecorView();
                // A pending save rebuilds the website list and popup before showing. The flag is
                // cleared even when the activity is finishing and nothing is shown.
                if (activity.pendingQuickWebsiteSave) {
                    WebsiteAdapter.refreshWebsites(activity.quickWebsiteAdapter);
                    NewsActivity.rebuildWebsitePopup(activity, activity.webView);
                    activity.pendingQuickWebsiteSave = false;
                }
                // Showing a PopupWindow needs a live window, so a finishing, destroyed or detached
                // screen returns early.
                if (activity.isFinishing() || activity.isDestroyed() || !decorView.isAttachedToWindow()) {
                    return;
                }
                int scaledWidth = BrowserUtils.getScaledDimension(activity.getApplicationContext(), R.dimen.bs_value_95);
                // The negative x offset shifts the popup left of the URL bar by the scaled
                // bs_value_95 dimension. The country popup below uses bs_value_70 and anchors to
                // the clicked view instead.
                activity.quickWebsitePopup.showAsDropDown(activity.newsUrlBar, -scaledWidth, 0);
                return;
            case 1:
                View decorView2 = activity.getWindow().getDecorView();
                if (activity.pendingCountrySave) {
                    CountryAdapter.refreshCountries(activity.countryAdapter);
                    NewsActivity.rebuildCountryPopup(activity);
                    activity.pendingCountrySave = false;
                }
                if (activity.isFinishing() || activity.isDestroyed() || !decorView2.isAttachedToWindow()) {
                    return;
                }
                int scaledWidth2 = BrowserUtils.getScaledDimension(activity.getApplicationContext(), R.dimen.bs_value_70);
                activity.countryPopup.showAsDropDown(view, -scaledWidth2, 0);
                return;
            case 2:
                activity.finish();
                // The screen finishes first, and the interstitial is shown with the clicked view's
                // context only when the news-activity ad preference is on.
                if (activity.preferences.isNewsActivityAd()) {
                    InterstitialAdController.showAd(view.getContext());
                }
                return;
            case 3:
                // Ids 3 and 4 behave the same: they open the country dialog with a null argument,
                // then dismiss the country popup.
                activity.showCountryDialog(null);
                activity.countryPopup.dismiss();
                return;
            case 4:
                activity.showCountryDialog(null);
                activity.countryPopup.dismiss();
                return;
            case 5:
                activity.showWebsiteDialog(null);
                activity.quickWebsitePopup.dismiss();
                return;
            default:
                activity.showWebsiteDialog(null);
                activity.quickWebsitePopup.dismiss();
        }
    }

    NewsPopupClickListener(NewsActivity news, int _nt) {
        this.actionId = _nt;
        this.activity = news;
    }
}
