/*
 * Opens the per-item popup menu for a completed download: the click passes the bean, the position
 * and the view holder stored when the listener was built to the adapter's showPopupMenu.
 */
package app.download.actions;

import android.view.View;

import com.lorbevel.browser.beans.DownloadBean;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final CompletedDownloadsAdapter owner;
    public final DownloadBean bean;
    public final int position;
    public final DownloadViewHolder holder;

    public DownloadItemClickListener(CompletedDownloadsAdapter owner, DownloadBean bean, int position, DownloadViewHolder holder) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CompletedDownloadsAdapter.showPopupMenu(owner, bean, position, holder);
    }
}
