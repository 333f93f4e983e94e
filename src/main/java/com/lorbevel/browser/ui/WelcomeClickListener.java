/*
 * Click listener for the welcome screen. Kind 0 opens WebViewActivity on a fixed policy page
 * titled with the terms string. Any other kind ends the welcome flow through WelcomeActivity.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.view.View;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int kind;
    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                String url = "https://www.company.example/privacy/privacy_policy.html";
                String title = activity.getResources().getString(R.string.terms_conditions);
                // The intent is built from the application context, but startActivity is called on
                // the activity, so no new-task flag is needed.
                Intent inWeb = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                inWeb.putExtra("webview_url", url);
                inWeb.putExtra("webview_title", title);
                inWeb.putExtra("webview_title_update", false);
                activity.startActivity(inWeb);
                break;
            }
            // Every kind other than 0, including negative values, ends the welcome screen.
            default:
                WelcomeActivity.finishWelcome(activity);
        }
    }
}
