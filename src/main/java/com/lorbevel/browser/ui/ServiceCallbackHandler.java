/*
 * Serves two unrelated listener roles, with the binder field's type set by role. As an install
 * referrer listener, binder holds the InstallReferrerClient; as a search query listener, it holds
 * a BrowserTab, possibly null. The referrer path reads the referrer once, hands it on both through
 * a main-looper post and a direct call, and marks the check done in settings. The query path
 * pushes each typed query into the tabs controller chosen by incognito mode.
 */
package com.lorbevel.browser.ui;

import android.os.Handler;
import android.os.RemoteException;

import androidx.appcompat.widget.SearchView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.browser.tab.BrowserTab;

final class ServiceCallbackHandler implements InstallReferrerStateListener, SearchView.OnQueryTextListener {
    final BrowserMainActivity browser;
    final Object binder;

    @Override
    public final void onInstallReferrerSetupFinished(int setupResult) {
        Object binder = this.binder;
        BrowserMainActivity browser = this.browser;
        // Codes follow InstallReferrerResponse: 0 is OK, 1 is service unavailable and 2 is feature
        // not supported. Both failure codes mark the check done; other codes, such as a developer
        // error, leave it unmarked.
        if (setupResult != 0) {
            if (setupResult != 1) {
                if (setupResult == 2) {
                    int flags = BrowserMainActivity.DEFAULT_MODE;
                    browser.settings.enableCheckedInstallReferrer();
                }
            } else {
                int flags2 = BrowserMainActivity.DEFAULT_MODE;
                browser.settings.enableCheckedInstallReferrer();
            }
        } else {
            ReferrerDetails response;
            try {
                response = ((InstallReferrerClient) binder).getInstallReferrer();
            } catch (RemoteException e) {
                e.printStackTrace();
                ((InstallReferrerClient) binder).endConnection();
                return;
            }
            String referrer = response.getInstallReferrer();
            int flags3 = BrowserMainActivity.DEFAULT_MODE;
            browser.getClass();
            // The posted task runs later on the main thread, whereas handleInstallReferrer runs
            // right away on this callback's thread.
            new Handler(browser.getMainLooper()).post(new MultiTaskRunnable(5, browser, referrer));
            BrowserMainActivity.handleInstallReferrer(browser, referrer);
            // The connection is ended only after the referrer has been handed on and the check
            // marked.
            browser.settings.enableCheckedInstallReferrer();
            ((InstallReferrerClient) binder).endConnection();
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        BrowserMainActivity tancia = this.browser;
        if (BrowserMainActivity.isIncognitoMode(tancia)) {
            tancia.applyStatusBarStyle();
            BrowserMainActivity.getCurrentTabsController(tancia).setCurrentUrl(query);
        } else {
            BrowserMainActivity.getSurveyTabController(tancia).setCurrentUrl(query);
            // The binder is cast to BrowserTab only in this non-incognito branch; a null tab skips
            // the find-next step.
            BrowserTab hask = (BrowserTab) this.binder;
            if (hask != null) {
                hask.setFindListenerNext();
            }
        }
        // Returning true tells the SearchView this listener handled the change.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling.
        return false;
    }

    ServiceCallbackHandler(BrowserMainActivity tanciaPage, Object egiq) {
        this.browser = tanciaPage;
        this.binder = egiq;
    }
}
