/*
 * Runnable that forwards to one of two static clearing methods of ClearDataActivity, chosen by
 * kind. It starts no thread itself, so whoever runs it decides where the clearing happens.
 */
package cleardata;

import com.lorbevel.browser.ui.Settings.ClearDataActivity;

/**
 * Background clearing for the clear-data screen: kind 0 history (clearWebData), 1 cookies
 * (clearHistory).
 */
public final class ClearDataTask implements Runnable {
    public final int kind;
    final ClearDataActivity activity;

    public ClearDataTask(ClearDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0, including negative values or 2 and up, falls to default and calls
        // clearHistory.
        switch (kind) {
            case 0:
                ClearDataActivity.clearWebData(activity);
                return;
            default:
                ClearDataActivity.clearHistory(activity);
        }
    }
}
