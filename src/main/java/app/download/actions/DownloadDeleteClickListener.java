/*
 * Confirms deletion of a single completed download: a click removes the stored bean through the
 * adapter's removeDownload and then closes the dialog the listener was built for.
 */
package app.download.actions;

import android.app.Dialog;
import android.view.View;

import com.lorbevel.browser.beans.DownloadBean;

final class DownloadDeleteClickListener implements View.OnClickListener {
    final CompletedDownloadsAdapter owner;
    final DownloadBean bean;
    final Dialog dialog;

    DownloadDeleteClickListener(CompletedDownloadsAdapter completedAdapter, DownloadBean bean, int position, Dialog dialog) {
        owner = completedAdapter;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CompletedDownloadsAdapter.removeDownload(owner, bean);
        // The dialog closes only after removal, so it stays open if removeDownload throws.
        dialog.dismiss();
    }
}
