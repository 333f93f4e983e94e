package cleardata;

import android.view.View;

import com.lorbevel.browser.ui.Settings.ClearDataActivity;

/**
 * Clicks of the clear-data screen: kind 0 is the back arrow, 1 the "clear" button (confirm the
 * checked items), 2 the "clear all" button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    final ClearDataActivity activity;

    public ActivityClickListener(ClearDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                ClearDataActivity.showConfirmDialog(activity);
                return;
            default:
                ClearDataActivity.openClearAllDialog(activity);
        }
    }
}
