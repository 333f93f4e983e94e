/*
 * Wraps the pending downloads fragment's deletePendingDownloads in a Callable, so the deletion can
 * be passed to code that accepts Callables.
 */
package app.download.actions;

import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

import java.util.concurrent.Callable;

public final class PendingDownloadCallable implements Callable {
    public final PendingDownloadListFragment fragment;

    /**
     * @param fragment            owning pending downloads list fragment
     */
    public PendingDownloadCallable(PendingDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        PendingDownloadListFragment.deletePendingDownloads(fragment);
        // The deletion yields no result, so null is returned.
        return null;
    }
}
