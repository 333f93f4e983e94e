/*
 * Opens NewsActivity on a horizontal swipe over the browser, passing whether the browser is in
 * incognito mode under the IsIncognito extra. Both swipe directions start the same screen; only
 * the transition animations differ.
 */
package com.lorbevel.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.browser.SwipeTouchListener;

import com.bharat.browser.R;

final class NewsNavigationCallback extends SwipeTouchListener {
    final BrowserMainActivity browser;

    @Override
    public final void onSwipeLeft() {
        BrowserMainActivity tancia;
        Intent intent = new Intent(tancia = this.browser, NewsActivity.class);

        Bundle param = new Bundle();
        param.putBoolean("IsIncognito", BrowserMainActivity.isIncognitoMode(tancia));
        intent.putExtras(param);

        tancia.startActivity(intent);
        // A left swipe slides the new screen in from the right and the old one out to the left;
        // the right swipe below mirrors this.
        tancia.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    NewsNavigationCallback(BrowserMainActivity tanciaPage, Context _cIntf) {
        super(_cIntf);
        this.browser = tanciaPage;
    }

    @Override
    public final void onSwipeRight() {
        BrowserMainActivity tancia;
        Intent intent = new Intent(tancia = this.browser, NewsActivity.class);

        Bundle param = new Bundle();
        param.putBoolean("IsIncognito", BrowserMainActivity.isIncognitoMode(tancia));
        intent.putExtras(param);

        tancia.startActivity(intent);
        tancia.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
