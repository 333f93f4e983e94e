/*
 * Passes each check box change, with its new checked state, to the ClearDataActivity setter chosen
 * by kind. One listener object is made for each check box.
 */
package cleardata;

import android.widget.CompoundButton;

import com.lorbevel.browser.ui.Settings.ClearDataActivity;

/**
 * Check boxes of the clear-data screen: kind 0 cache, 1 history, 2 cookies, 3 web storage.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    final ClearDataActivity activity;

    public CheckChangeListener(ClearDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any kind other than 0, 1 or 2 takes the default branch: kind 7, for example, calls
        // setWebStorageSelected.
        switch (kind) {
            case 0:
                ClearDataActivity.setCacheSelected(activity, isChecked);
                return;
            case 1:
                ClearDataActivity.setHistorySelected(activity, isChecked);
                return;
            case 2:
                ClearDataActivity.setCookiesSelected(activity, isChecked);
                return;
            default:
                ClearDataActivity.setWebStorageSelected(activity, isChecked);
        }
    }
}
