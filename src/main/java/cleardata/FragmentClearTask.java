/*
 * Runnable that forwards to one of two static clearing methods of ClearHistorySettingsFragment,
 * chosen by kind. It starts no thread, so the code that submits it decides where the clearing
 * runs.
 */
package cleardata;

import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;

/**
 * Background clearing for the clear-data settings page: kind 0 history (clearWebData), 1 cookies
 * (clearHistory).
 */
public final class FragmentClearTask implements Runnable {
    public final int kind;
    final ClearHistorySettingsFragment fragment;

    public FragmentClearTask(ClearHistorySettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Kind 0 calls clearWebData, and every other value falls to default and calls
        // clearHistory.
        switch (kind) {
            case 0:
                ClearHistorySettingsFragment.clearWebData(fragment);
                return;
            default:
                ClearHistorySettingsFragment.clearHistory(fragment);
        }
    }
}
