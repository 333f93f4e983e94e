/*
 * Wraps a generated DownloadBinding so its root view backs a RecyclerView row; the static getter
 * lets other classes in the package read the binding back.
 */
package app.download.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DownloadBinding;

public final class BindingViewHolder
    extends RecyclerView.ViewHolder {
    private final DownloadBinding binding;

    public BindingViewHolder(DownloadBinding _binding) {
        super(_binding.getRoot());
        binding = _binding;
    }

    static DownloadBinding getBinding(BindingViewHolder h) {
    	return h.binding;
    }
}
