package cleardata;

import android.view.View;

import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;

/**
 * Buttons of the clear-data settings page: kind 0 the "clear" button (confirm the checked items),
 * 1 the "clear all" button.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    final ClearHistorySettingsFragment fragment;

    public FragmentClickListener(ClearHistorySettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ClearHistorySettingsFragment.showConfirmDialog(fragment);
                return;
            default:
                ClearHistorySettingsFragment.openClearAllDialog(fragment);
        }
    }
}
