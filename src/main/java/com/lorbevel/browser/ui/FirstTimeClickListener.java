/*
 * Serves two clicks on the first-time users screen: id 0 opens a policy page inside
 * WebViewActivity, and any other id moves on through goToOnBoarding.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.view.View;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;

public final class FirstTimeClickListener implements View.OnClickListener {
    public final int actionId;
    public final FirstTimeUsersActivity host;

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        FirstTimeUsersActivity host = this.host;
        switch (actionId) {
            case 0:
                int initialValue = FirstTimeUsersActivity.INITIAL_VALUE;
                // Builds the extras WebViewActivity gets: a fixed page address, a title read from
                // the terms_conditions string resource, and webview_title_update set to false. The
                // intent is built with the application context, but startActivity is called on the
                // host.
                String title = host.getResources().getString(R.string.terms_conditions);

                Intent intent = new Intent(host.getApplicationContext(), WebViewActivity.class);
                intent.putExtra("webview_url", "https://policies.example/privacy/privacy_policy.html");
                intent.putExtra("webview_title", title);
                intent.putExtra("webview_title_update", false);
                host.startActivity(intent);
                return;
            default:
                FirstTimeUsersActivity.goToOnBoarding(host);
        }
    }

    public FirstTimeClickListener(FirstTimeUsersActivity firstTimeUsersActivity, int actionId) {
        this.actionId = actionId;
        this.host = firstTimeUsersActivity;
    }
}
