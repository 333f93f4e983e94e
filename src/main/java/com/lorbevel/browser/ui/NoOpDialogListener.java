package com.lorbevel.browser.ui;

import inapp.InAppClickListener;
import inapp.InAppMessage;

/**
 * Does nothing when an in-app message is clicked.
 */
final class NoOpDialogListener implements InAppClickListener {
    @Override
    public final void onClick(InAppMessage inAppMessage) {
        int flags = BrowserMainActivity.defaultFlags;
    }
}
