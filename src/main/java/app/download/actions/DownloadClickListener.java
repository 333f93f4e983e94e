package app.download.actions;

import android.app.Dialog;
import android.view.View;

import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment;
import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

/**
 * Dispatches a click by kind. The bean is cast to DownloadBean for kind 0 and to Dialog for every
 * other kind. A mismatched pair fails with ClassCastException at click time, not at construction.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object bean;

    /**
     * @param kind  action to perform
     *              <ul>
     *              <li>0 — {@link CompletedDownloadsAdapter#openDownload}
     *              <li>1 — {@link CompletedDownloadsAdapter#hideKeyboardAndDismiss}
     *              <li>2 — {@link CompletedDownloadedListFragment#deleteAllDownloads}
     *              <li>other — {@link PendingDownloadListFragment#deleteAllDownloads}
     *              </ul>
     * @param owner owning adapter or fragment
     * @param bean  download (case 0) or dialog (other cases)
     */
    public DownloadClickListener(int kind, Object owner, Object bean) {
        this.kind = kind;
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> CompletedDownloadsAdapter.openDownload((CompletedDownloadsAdapter) owner, (DownloadBean) bean);
            // Only this case forwards the clicked view.
            case 1 -> CompletedDownloadsAdapter.hideKeyboardAndDismiss((CompletedDownloadsAdapter) owner, (Dialog) bean, v);
            case 2 -> CompletedDownloadedListFragment.deleteAllDownloads((CompletedDownloadedListFragment) owner, (Dialog) bean);
            default -> PendingDownloadListFragment.deleteAllDownloads((PendingDownloadListFragment) owner, (Dialog) bean);
        }
    }
}
