package com.lorbevel.browser.ui;

import android.webkit.CookieManager;

import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

public final class CookiePolicyCallback implements CompleterListener, com.google.android.material.navigation.m_2 {
    public final int index;
    public final BrowserMainActivity browser;

    @Override
    public final void subscribe(LoadController loadController) {
        int flags = BrowserMainActivity.defaultFlags;
        ThemableBrowserActivity handler = this.browser;
        handler.getClass();
        try {
            // Applies the cookie setting to the global CookieManager, then reports the load
            // controller as cancelled. If the first call throws, the second is skipped.
            CookieManager.getInstance().setAcceptCookie(handler.settings.isCookies());
            ((WorkCompleter) loadController).notifyCancelled();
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
    }

    public CookiePolicyCallback(BrowserMainActivity tanciaPage, int _it) {
        this.index = _it;
        this.browser = tanciaPage;
    }
}
