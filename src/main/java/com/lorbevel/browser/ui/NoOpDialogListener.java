/*
 * Receives OneSignal in-app message clicks and ignores them, so a click triggers no app action
 * from this listener.
 */
package com.lorbevel.browser.ui;

import com.onesignal.inAppMessages.IInAppMessageClickEvent;
import com.onesignal.inAppMessages.IInAppMessageClickListener;

final class NoOpDialogListener implements IInAppMessageClickListener {
    @Override
    public final void onClick(IInAppMessageClickEvent inAppMessage) {
        int flags = BrowserMainActivity.DEFAULT_MODE;
    }
}
