/*
 * Runnable that performs one of two deferred UI actions, picked by kind, on a target whose type
 * must match that kind.
 */
package com.lorbevel.browser.ui;

import android.view.View;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 expects a DownloadActionReceiver target, and any other type throws
                // ClassCastException when run. The tab count badge is refreshed before the
                // download badge is made visible.
                BrowserMainActivity a = ((DownloadActionReceiver) target).activity;
                a.updateTabCountBadge();
                BrowserMainActivity.getDownloadBadge(a).setVisibility(View.VISIBLE);
                break;
            }
            // Every kind other than 0 closes the target as an OptionsFragment.
            default:
                OptionsFragment.closeFragment((OptionsFragment) target);
                break;
        }
    }
}
