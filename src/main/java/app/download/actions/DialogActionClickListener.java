/*
 * Handles the buttons of a delete-confirmation dialog for either the completed or the pending
 * downloads list, choosing the action by the kind given at construction. Confirming asks the
 * matching adapter to delete its selected entries, resets that list's selection controls and
 * closes the dialog; the other kinds only close it. The adapter must be of the type the kind
 * implies, or its cast throws ClassCastException.
 */
package app.download.actions;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    final RecyclerView.Adapter adapter;
    final Dialog dialog;

    /**
     * @param adapter adapter instance
     * @param dialog  owning dialog
     * @param kind    dialog action
     *                <ul>
     *                <li>0 — cancel (dismiss)
     *                <li>1 — confirm delete of selected completed downloads
     *                <li>2 — cancel (dismiss)
     *                <li>other — confirm delete of selected pending items
     *                </ul>
     */
    public DialogActionClickListener(RecyclerView.Adapter adapter, Dialog dialog, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 2 behave the same, and any kind other than 0, 1 or 2 takes the pending-list
        // path, so a completed adapter passed with such a kind fails its cast.
        switch (kind) {
            case 0 -> dialog.dismiss();
            case 1 -> {
                CompletedDownloadsAdapter completedAdapter = (CompletedDownloadsAdapter) adapter;
                // The selection is read from the adapter's own selectedItems and handed back to
                // it, so deletion covers whatever is selected at the moment of the click.
                CompletedDownloadsAdapter.deleteSelected(completedAdapter, completedAdapter.selectedItems);
                dialog.dismiss();
            }
            case 2 -> dialog.dismiss();
            default -> {
                DownloadingItemsAdapter downloadingAdapter = (DownloadingItemsAdapter) adapter;
                DownloadingItemsAdapter.deleteSelectedStructures(downloadingAdapter, downloadingAdapter.getSelectedItems());
                DownloadingItemsAdapter.getSelectedCountText(downloadingAdapter).setText(R.string.activity_sites_select_all_text_message);
                DownloadingItemsAdapter.getSelectedCountText(downloadingAdapter).setVisibility(View.GONE);
                DownloadingItemsAdapter.getSelectAllCheckBox(downloadingAdapter).setChecked(false);
                DownloadingItemsAdapter.getSelectToolbar(downloadingAdapter).setVisibility(View.GONE);
                // The fragment is detached and then attached in two separate transactions, and
                // only then is the dialog dismissed.
                FragmentTransaction transaction = DownloadingItemsAdapter.getFragment(downloadingAdapter).getParentFragmentManager().beginTransaction();
                // commitNow runs each transaction at once, so the detach has finished before the
                // attach starts; detaching tears down the fragment's view and attaching builds it
                // again.
                transaction.detach(DownloadingItemsAdapter.getFragment(downloadingAdapter));
                transaction.commitNow();
                transaction = DownloadingItemsAdapter.getFragment(downloadingAdapter).getParentFragmentManager().beginTransaction();
                transaction.attach(DownloadingItemsAdapter.getFragment(downloadingAdapter));
                transaction.commitNow();
                dialog.dismiss();
            }
        }
    }
}
