/*
 * Runs a two-step tooltip tour on NewsActivity. Id 0 swaps the URL tooltip for the country tooltip
 * and wires that tooltip to a new id 1 listener, which hides it and calls
 * preferences.enableNewsTooltips.
 */
package com.lorbevel.browser.ui;

import android.view.View;

public final class NewsClickListener implements View.OnClickListener {
    public final int actionId;
    public final NewsActivity activity;

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        NewsActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // The values 8 and 0 are View.GONE and View.VISIBLE.
                activity.urlTooltip.setVisibility(8);
                activity.countryTooltip.setVisibility(0);
                activity.countryTooltip.setClickable(true);
                activity.countryTooltip.setOnClickListener(new NewsClickListener(activity, 1));
                return;
            default:
                activity.countryTooltip.setVisibility(8);
                activity.preferences.enableNewsTooltips();
        }
    }

    public NewsClickListener(NewsActivity news, int id) {
        this.actionId = id;
        this.activity = news;
    }
}
