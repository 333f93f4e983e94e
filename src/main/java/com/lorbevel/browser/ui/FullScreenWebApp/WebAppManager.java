package com.lorbevel.browser.ui.FullScreenWebApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import webapp.WebAppTracker;

/**
 * Opens a web app (the extras that BrowserMainActivity.openWebApp puts: webview_url,
 * webview_title, ...) in one of the ten full-screen web-app screens, WebAppActivity0 to 9, picked
 * by WebAppTracker, and closes itself.
 */
public class WebAppManager extends Activity {
    private static final Class[] SCREENS = {
            WebAppActivity0.class, WebAppActivity1.class, WebAppActivity2.class, WebAppActivity3.class,
            WebAppActivity4.class, WebAppActivity5.class, WebAppActivity6.class, WebAppActivity7.class,
            WebAppActivity8.class, WebAppActivity9.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int slot = WebAppTracker.getInstance(this).nextSlot();
        Intent intent = new Intent(this, SCREENS[slot]);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
