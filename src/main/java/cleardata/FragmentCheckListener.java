/*
 * Check-change listener that relays a box's new checked state to one of four static setters of
 * ClearHistorySettingsFragment. Each box gets its own instance, told apart by kind, and the button
 * argument itself is never read.
 */
package cleardata;

import android.widget.CompoundButton;

import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;

/**
 * Check boxes of the clear-data settings page: kind 0 cache, 1 history, 2 cookies, 3 web storage.
 */
public final class FragmentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    final ClearHistorySettingsFragment fragment;

    public FragmentCheckListener(ClearHistorySettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Kinds 0, 1 and 2 map to cache, history and cookies. Any other value, not just 3, reaches
        // setWebStorageSelected.
        switch (kind) {
            case 0:
                ClearHistorySettingsFragment.setCacheSelected(fragment, isChecked);
                return;
            case 1:
                ClearHistorySettingsFragment.setHistorySelected(fragment, isChecked);
                return;
            case 2:
                ClearHistorySettingsFragment.setCookiesSelected(fragment, isChecked);
                return;
            default:
                ClearHistorySettingsFragment.setWebStorageSelected(fragment, isChecked);
        }
    }
}
