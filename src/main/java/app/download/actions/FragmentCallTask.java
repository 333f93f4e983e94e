/*
 * A Callable that deletes from the completed-downloads list fragment when it is called. Kind 0
 * deletes a list of downloads, and any other kind deletes a single DownloadBean.
 */
package app.download.actions;

import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment;

import java.util.List;
import java.util.concurrent.Callable;

public final class FragmentCallTask implements Callable {
    public final Object value;
    public final int kind;
    public final CompletedDownloadedListFragment fragment;

    public FragmentCallTask(CompletedDownloadedListFragment _fragment,
                            Object _value, int pos) {
        this.kind = pos;
        this.fragment = _fragment;
        this.value = _value;
    }

    @Override
    public Object call() {
        // The value is cast according to kind, so kind 0 needs a List and every other kind needs a
        // DownloadBean. A mismatch throws ClassCastException from call.
        switch (this.kind) {
        case 0:
            CompletedDownloadedListFragment
                .deleteDownloads(fragment, (List) value);
            break;
        default:
            CompletedDownloadedListFragment
                .deleteDownload(fragment, (DownloadBean) value);
        }
        // Returns null on success, so a Future for this task reports only completion or an
        // exception.
        return null;
    }
}
