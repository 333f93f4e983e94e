/*
 * Adapts a Kotlin one-argument function so it runs a static action on the fragment it holds. The
 * actions are starting a download or previewing a video on a MultiSizesBottomSheet, or notifying a
 * tab change on a PendingDownloadListFragment.
 */
package app.download.actions;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import com.lorbevel.browser.ui.Download.MultiSizesBottomSheet;
import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

public final class FragmentActionInvoker implements Function1<Object, Object> {
    public final Fragment fragment;
    public final int kind;

    public FragmentActionInvoker(Fragment _fragment, int index) {
        kind = index;
        fragment = _fragment;
    }

    @Override
    public Object invoke(Object value) {
        // The argument to invoke is never read, and kind alone picks the action. The stored
        // fragment must be the type that kind expects, or the cast throws ClassCastException.
        switch(kind) {
            case 0:
                MultiSizesBottomSheet.startDownload((MultiSizesBottomSheet) fragment);
                break;
            case 1:
                MultiSizesBottomSheet.previewVideo((MultiSizesBottomSheet) fragment);
                break;
            default:
                PendingDownloadListFragment.notifyTabChange((PendingDownloadListFragment) fragment);
                break;
        }
        // Always returns null, so callers get no value back.
        return null;
    }

}
