package app.download.actions;

import android.view.View;

import com.lorbevel.browser.ui.Download.DownloadManagerActivity;

/**
 * Routes a click to one adapter or activity action chosen by kind. The target must be the type
 * that kind casts to, or onClick throws ClassCastException.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * @param target owning adapter or activity
     * @param kind   action to perform
     *               <ul>
     *               <li>0 — {@link CompletedDownloadsAdapter#toggleSelectAll}
     *               <li>1 — {@link CompletedDownloadsAdapter#showDeleteSelectedDialog}
     *               <li>2 — {@link CompletedDownloadsAdapter#goBack}
     *               <li>other — back press on {@code DownloadManagerActivity}
     *               </ul>
     */
    public IndexedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Any kind outside 0–2 falls through to the activity back press, so an unexpected value is
        // still acted on.
        switch (kind) {
            case 0 -> CompletedDownloadsAdapter.toggleSelectAll((CompletedDownloadsAdapter) target);
            case 1 -> CompletedDownloadsAdapter.showDeleteSelectedDialog((CompletedDownloadsAdapter) target);
            case 2 -> CompletedDownloadsAdapter.goBack((CompletedDownloadsAdapter) target);
            default -> {
                DownloadManagerActivity activity = (DownloadManagerActivity) target;
                activity.onBackPressed();
            }
        }
    }
}
