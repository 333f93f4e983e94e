package app.download.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kinds 0, 1 and 2 all toggle the same item on a completed adapter. Any other kind treats the
 * adapter as a downloading adapter, so the adapter type must match the kind.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * @param adapter  owning adapter (completed or pending)
     * @param position adapter position
     * @param kind     click action ({@code 0}–{@code 2} for completed, any other value for pending)
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> ((CompletedDownloadsAdapter) adapter).toggleItemSelection(position);
            case 1 -> ((CompletedDownloadsAdapter) adapter).toggleItemSelection(position);
            case 2 -> ((CompletedDownloadsAdapter) adapter).toggleItemSelection(position);
            default -> DownloadingItemsAdapter.toggleSelection((DownloadingItemsAdapter) adapter, position);
        }
    }
}
