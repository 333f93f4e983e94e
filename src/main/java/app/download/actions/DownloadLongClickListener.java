/*
 * Enters selection mode on a long press: it shows the adapter's selection toolbar, toggles the
 * pressed item, then redraws every row so the new selection state appears.
 */
package app.download.actions;

import android.view.View;

public final class DownloadLongClickListener implements View.OnLongClickListener {
    public final CompletedDownloadsAdapter owner;
    public final int position;

    public DownloadLongClickListener(CompletedDownloadsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.showSelectionToolbar();
        owner.toggleItemSelection(position);
        owner.notifyDataSetChanged();
        // Returning false reports the long click to the view as not consumed.
        return false;
    }
}
