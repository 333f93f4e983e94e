package com.lorbevel.browser.ui;

import inapp.InAppDismissEvent;
import inapp.InAppDisplayEvent;
import inapp.InAppLifecycleListener;
import inapp.InAppWillDismissEvent;
import inapp.InAppWillDisplayEvent;

/**
 * All four in-app message lifecycle callbacks do nothing.
 */
final class NoOpSheetCallback implements InAppLifecycleListener {
    @Override
    public final void onDidDismiss(InAppDismissEvent inAppDismissEvent) {
        int flags = BrowserMainActivity.defaultFlags;
    }

    @Override
    public final void onDidDisplay(InAppDisplayEvent inAppDisplayEvent) {
        int flags = BrowserMainActivity.defaultFlags;
    }

    @Override
    public final void onWillDismiss(InAppWillDismissEvent inAppWillDismissEvent) {
        int flags = BrowserMainActivity.defaultFlags;
    }

    @Override
    public final void onWillDisplay(InAppWillDisplayEvent inAppWillDisplayEvent) {
        int flags = BrowserMainActivity.defaultFlags;
    }
}
