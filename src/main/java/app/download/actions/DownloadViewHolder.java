/*
 * Holds the data-binding object for one completed-download row and gives the adapter static access
 * to it; the binding's root view becomes the holder's itemView.
 */
package app.download.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DownloadedItemBinding;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    private final DownloadedItemBinding binding;

    public DownloadViewHolder(DownloadedItemBinding binding) {
        super(binding.getRootView());
        this.binding = binding;
    }

    static DownloadedItemBinding getBinding(DownloadViewHolder holder) {
        return holder.binding;
    }
}
