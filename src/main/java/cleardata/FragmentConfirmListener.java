/*
 * Click listener that passes its fragment and dialog to one of two static clearing methods of
 * ClearHistorySettingsFragment, chosen by kind. The clicked view is not used.
 */
package cleardata;

import android.app.Dialog;
import android.view.View;

import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;

/**
 * Confirm button of the clear-data settings page's dialogs: kind 0 clears the checked items, 1
 * everything.
 */
public final class FragmentConfirmListener implements View.OnClickListener {
    public final int kind;
    final ClearHistorySettingsFragment fragment;
    final Dialog dialog;

    public FragmentConfirmListener(ClearHistorySettingsFragment fragment, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The numbering is the reverse of ConfirmClickListener: here 0 clears the selected data
        // and any other value clears everything.
        switch (kind) {
            case 0:
                ClearHistorySettingsFragment.clearSelectedData(fragment, dialog);
                return;
            default:
                ClearHistorySettingsFragment.clearAllData(fragment, dialog);
        }
    }
}
