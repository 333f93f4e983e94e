package com.lorbevel.browser.ui;

import android.view.MenuItem;
import android.webkit.CookieManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * One callback class for five uses by kind: 0 applies the cookie setting (a LoadRequestBuilder
 * source), 1 and 3 take the normal and private bottom navigation, 2 hears the consent update and
 * 4 is handed to the ad-block dialog.
 */
public final class CookiePolicyCallback implements CompleterListener, BottomNavigationView.OnNavigationItemSelectedListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int index;
    public final BrowserMainActivity browser;

    @Override
    public final void subscribe(LoadController loadController) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
        ThemableBrowserActivity handler = this.browser;
        handler.getClass();
        try {
            // Applies the cookie setting to the global CookieManager, then reports the load
            // controller as cancelled, also when applying the setting throws.
            CookieManager.getInstance().setAcceptCookie(handler.settings.isCookies());
        } catch (Exception ex) {
            // Only WebView-related failures are printed. Any other exception, including one with
            // no message, is dropped silently.
            String msg = ex.getMessage();
            if (msg != null &&
                    (msg.contains("MissingWebViewPackageException") || msg.contains("No WebView installed") || msg.contains("WebView"))
            ) {
                ex.printStackTrace();
            }
        }
        ((WorkCompleter) loadController).notifyCancelled();
    }

    public CookiePolicyCallback(BrowserMainActivity tanciaPage, int _it) {
        this.index = _it;
        this.browser = tanciaPage;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (this.index == 3) {
            return BrowserMainActivity.handlePrivateBottomNav(this.browser, item);
        }
        return BrowserMainActivity.handlePrimaryBottomNav(this.browser, item);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        BrowserMainActivity.onSessionUpdated(this.browser, null);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        BrowserMainActivity.onSessionUpdated(this.browser, formError);
    }
}
