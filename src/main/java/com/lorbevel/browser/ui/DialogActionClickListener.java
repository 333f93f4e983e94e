/*
 * Handles dialog buttons by actionId. Ids 0 and 1 need the activity to be a BrowserMainActivity,
 * or the cast throws ClassCastException on click, while any other id works with any Activity.
 * Branch 0 and the default dismiss the dialog themselves; branch 1 passes the dialog on to
 * dismissDialogAndRefresh.
 */
package com.lorbevel.browser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.browser.BrowserUtils;
import app.browser.data.TrackerRegistry;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Activity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Dialog dialog = this.dialog;
        Activity activity = this.activity;
        switch (actionId) {
            case 0:
                BrowserMainActivity tancia = (BrowserMainActivity) activity;
                int flags = BrowserMainActivity.DEFAULT_MODE;
                tancia.getClass();
                // Clears the primary tracker store first, then resets the toolbar and puts the tab
                // layout position back to 0, and only then dismisses the dialog.
                TrackerRegistry.getInstance().getPrimaryStore().clear();
                tancia.resetToolbar();
                tancia.settings.setTabLayoutPosition(0);
                dialog.dismiss();
                return;
            case 1:
                BrowserMainActivity.dismissDialogAndRefresh((BrowserMainActivity) activity, dialog);
                return;
            default:
                int flags2 = BrowserMainActivity.DEFAULT_MODE;
                // Any id other than 0 or 1 opens the default app settings and then dismisses the
                // dialog.
                BrowserUtils.openDefaultAppSettings(activity);
                dialog.dismiss();
                return;
        }
    }

    public DialogActionClickListener(Activity activity, Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }
}
