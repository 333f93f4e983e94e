package com.lorbevel.browser.ui;

import android.os.Handler;
import android.os.RemoteException;

import androidx.appcompat.widget.j3_2;

import referrer.ReferrerInfo;
import referrer.ReferrerStateListener;
import tab.BrowserTab;

/**
 * binder is the referrer client in onServiceStatus and a BrowserTab, possibly null, in b(). The
 * constructor argument must fit whichever callback is used.
 */
final class ServiceCallbackHandler implements ReferrerStateListener, j3_2 {
    final BrowserMainActivity browser;
    final Object binder;

    @Override
    public final void onServiceStatus(int setupResult) {
        Object binder = this.binder;
        BrowserMainActivity browser = this.browser;
        // Statuses 1 and 2 only mark the referrer as checked. Status 0 reads it. Any other status
        // leaves the flag unset.
        if (setupResult != 0) {
            if (setupResult != 1) {
                if (setupResult == 2) {
                    int flags = BrowserMainActivity.defaultFlags;
                    browser.settings.enableCheckedInstallReferrer();
                }
            } else {
                int flags2 = BrowserMainActivity.defaultFlags;
                browser.settings.enableCheckedInstallReferrer();
            }
        } else {
            ReferrerInfo response;
            try {
                response = ((android.support.v4.media.e_2) binder).x();
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            String referrer = response.getReferrer();
            int flags3 = BrowserMainActivity.defaultFlags;
            browser.getClass();
            // The posted task runs later on the main looper. When this callback already runs on
            // the main thread, handleInstallReferrer below runs first.
            new Handler(browser.getMainLooper()).post(new MultiTaskRunnable(5, browser, referrer));
            BrowserMainActivity.handleInstallReferrer(browser, referrer);
            browser.settings.enableCheckedInstallReferrer();
            ((android.support.v4.media.e_2) binder).n();
        }
    }

    @Override
    public final void c() {
        int flags = BrowserMainActivity.defaultFlags;
    }

    @Override
    public final boolean b(String query) {
        BrowserMainActivity tancia = this.browser;
        if (BrowserMainActivity.isIncognitoMode(tancia)) {
            tancia.applyStatusBarStyle();
            BrowserMainActivity.getIncognitoTabsController(tancia).loadUrl(query);
        } else {
            BrowserMainActivity.getNormalTabsController(tancia).loadUrl(query);
            BrowserTab hask = (BrowserTab) this.binder;
            if (hask != null) {
                hask.setFindListenerNext();
            }
        }
        return true;
    }

    @Override
    public final void d() {
    }

    ServiceCallbackHandler(BrowserMainActivity tanciaPage, Object egiq) {
        this.browser = tanciaPage;
        this.binder = egiq;
    }
}
