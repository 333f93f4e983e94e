/*
 * Implements all four OneSignal in-app message lifecycle callbacks (will-display, did-display,
 * will-dismiss and did-dismiss) with bodies that have no effect. Registering it changes nothing
 * about how messages are shown or dismissed.
 */
package com.lorbevel.browser.ui;

import com.onesignal.inAppMessages.IInAppMessageDidDismissEvent;
import com.onesignal.inAppMessages.IInAppMessageDidDisplayEvent;
import com.onesignal.inAppMessages.IInAppMessageLifecycleListener;
import com.onesignal.inAppMessages.IInAppMessageWillDismissEvent;
import com.onesignal.inAppMessages.IInAppMessageWillDisplayEvent;

final class NoOpSheetCallback implements IInAppMessageLifecycleListener {
    @Override
    public final void onDidDismiss(IInAppMessageDidDismissEvent inAppDismissEvent) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }

    @Override
    public final void onDidDisplay(IInAppMessageDidDisplayEvent inAppDisplayEvent) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }

    @Override
    public final void onWillDismiss(IInAppMessageWillDismissEvent inAppWillDismissEvent) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }

    @Override
    public final void onWillDisplay(IInAppMessageWillDisplayEvent inAppWillDisplayEvent) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }
}
