/*
 * Routes toolbar clicks to BrowserMainActivity by an actionId fixed at construction, so each view
 * needs its own instance; the switch runs on every click and reads no view state.
 */
package com.lorbevel.browser.ui;

import android.view.View;

/**
 * Ids 0 and 1 both start voice search. 2 reloads the tab, 3 refreshes the ad block state, and any
 * other id opens the search panel.
 */
public final class BrowserToolbarClickListener implements View.OnClickListener {
    public final int actionId;
    public final BrowserMainActivity browser;

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        BrowserMainActivity browser = this.browser;
        switch (actionId) {
            case 0:
                int flags = BrowserMainActivity.DEFAULT_MODE;
                browser.startVoiceSearch();
                return;
            case 1:
                int flags2 = BrowserMainActivity.DEFAULT_MODE;
                browser.startVoiceSearch();
                return;
            case 2:
                // Id 2 hands the click to the static onSearchAction with this activity.
                BrowserMainActivity.onSearchAction(browser);
                return;
            case 3:
                BrowserMainActivity.refreshAdBlockState(browser);
                return;
            default:
                // Any id outside 0 to 3, including a negative one, lands here and opens the search
                // bar through the suggestion panel.
                browser.suggestionPanel.showSearchBar();
        }
    }

    public BrowserToolbarClickListener(BrowserMainActivity browserMainActivity, int actionId) {
        this.actionId = actionId;
        this.browser = browserMainActivity;
    }
}
