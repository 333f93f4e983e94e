package app.download.actions;

import androidx.fragment.app.FragmentTransaction;

import app.browser.ResultCallback;
import app.browser.tab.DialogHelper;
import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

/**
 * Ignores the result value and acts on the owning fragment by kind alone.
 */
public final class FragmentActionCallback implements ResultCallback {
    public final int kind;
    public final PendingDownloadListFragment fragment;

    /**
     * @param fragment owning pending downloads list fragment
     * @param kind     action to perform
     *                 <ul>
     *                 <li>0 — dismiss the dialog and run two transactions on the fragment
     *                 <li>other — dismiss the dialog while the fragment is attached
     *                 </ul>
     */
    public FragmentActionCallback(PendingDownloadListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            // The dialog is dismissed first. Then two separate objects are taken from the parent
            // fragment manager, in this order, and each is handled before the next is taken.
            case 0 -> {
                DialogHelper.dismissDialog();
                FragmentTransaction firstTransaction = fragment.getParentFragmentManager().beginTransaction();
                firstTransaction.detach(fragment);
                firstTransaction.commitNow();
                FragmentTransaction secondTransaction = fragment.getParentFragmentManager().beginTransaction();
                secondTransaction.attach(fragment);
                secondTransaction.commitNowAllowingStateLoss();
            }
            default -> {
                // Dismisses only while the fragment is still attached, so a late result after
                // detach does nothing.
                if (fragment.isAdded() && !fragment.isDetached()) {
                    DialogHelper.dismissDialog();
                }
            }
        }
    }
}
