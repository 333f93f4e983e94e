/*
 * Click listener that hands its activity and dialog to one of two static methods of
 * ClearDataActivity, chosen by kind, so one class serves both confirm buttons. The clicked view is
 * ignored.
 */
package cleardata;

import android.app.Dialog;
import android.view.View;

import com.lorbevel.browser.ui.Settings.ClearDataActivity;

/**
 * Confirm button of the clear-data dialogs: kind 0 clears everything, 1 the checked items.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    final ClearDataActivity activity;
    final Dialog dialog;

    public ConfirmClickListener(ClearDataActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 calls clearAllData. Every other value goes to clearSelectedData, with the
        // same dialog passed on.
        switch (kind) {
            case 0:
                ClearDataActivity.clearAllData(activity, dialog);
                return;
            default:
                ClearDataActivity.clearSelectedData(activity, dialog);
        }
    }
}
