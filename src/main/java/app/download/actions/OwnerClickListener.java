/*
 * Forwards a click to one of three static actions on a DownloadingItemsAdapter: kind 0 toggles
 * select-all, kind 1 asks to confirm deleting the selection, and any other kind goes back.
 */
package app.download.actions;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final DownloadingItemsAdapter owner;
    public final int kind;

    public OwnerClickListener(DownloadingItemsAdapter _owner, int index) {
        this.kind = index;
        this.owner = _owner;
    }

    @Override
    public void onClick(View button) {
        // The clicked view is not used; only the owning adapter is passed on.
        switch(kind) {
            case 0:
                DownloadingItemsAdapter.toggleSelectAll(owner);
                break;
            case 1:
                DownloadingItemsAdapter.confirmDeleteSelected(owner);
                break;
            default:
                DownloadingItemsAdapter.goBack(owner);
        }
    }
}
