package app.download.actions;

import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

import java.util.concurrent.Callable;

/**
 * Removes the download with the given id through the fragment. It always returns null, so callers
 * get no result.
 */
public final class RemoveDownloadCallable implements Callable {
    public final PendingDownloadListFragment fragment;
    public final long id;

    /**
     * @param fragment            owning pending downloads list fragment
     * @param id                  download id to remove
     */
    public RemoveDownloadCallable(PendingDownloadListFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final Object call() {
        PendingDownloadListFragment.removeDownload(fragment, id);
        return null;
    }
}
