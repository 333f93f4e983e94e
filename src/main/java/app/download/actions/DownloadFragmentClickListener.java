/*
 * One listener class serves many buttons of the completed-downloads list fragment, and the integer
 * given at construction picks what a click does. Most kinds forward to a static handler on
 * CompletedDownloadedListFragment, passing the fragment as an argument instead of calling on it.
 * Kinds 0 and 11 build the intent themselves and open DownloadHelperActivity. Any kind outside 0
 * to 16 falls to the default branch, so an unexpected index still runs an action instead of being
 * ignored.
 */
package app.download.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment;
import com.lorbevel.browser.ui.Download.DownloadManagerActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity;

public final class DownloadFragmentClickListener implements View.OnClickListener {
    // Selects which fragment action this listener runs.
    public final int kind;
    public final CompletedDownloadedListFragment fragment;

    public DownloadFragmentClickListener(CompletedDownloadedListFragment _fragment, int index) {
        this.kind = index;
        this.fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        switch(this.kind) {
            // Kinds 0 and 11 run identical code. Both start the helper screen for a result with
            // request code 41, so the fragment's result handling must check for that same code to
            // see the reply.
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), DownloadHelperActivity.class);
                Bundle bundle = new Bundle();
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // The cast assumes the host is a DownloadManagerActivity, whose incognito flag is
                // passed on under the key IsIncognito.
                bundle.putBoolean("IsIncognito",
                        ((DownloadManagerActivity) fragment.requireActivity()).isIncognito);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 41);
                break;
            }
            // Kinds 1 to 10 and 12 to 16 each map to exactly one static handler. To add a button,
            // pick an unused index and add a case before default, because default already catches
            // every unmatched value.
            case 1:
                CompletedDownloadedListFragment.onBackClicked(fragment);
                break;
            case 2:
                CompletedDownloadedListFragment.onSearchClicked(fragment);
                break;
            case 3:
                CompletedDownloadedListFragment.onSelectAllClicked(fragment);
                break;
            case 4:
                CompletedDownloadedListFragment.onDeleteSelectedClicked(fragment);
                break;
            case 5:
                CompletedDownloadedListFragment.onShareSelectedClicked(fragment);
                break;
            case 6:
                CompletedDownloadedListFragment.onCancelSelectionClicked(fragment);
                break;
            case 7:
                CompletedDownloadedListFragment.onSortClicked(fragment);
                break;
            case 8:
                CompletedDownloadedListFragment.onSortByNameClicked(fragment);
                break;
            case 9:
                CompletedDownloadedListFragment.onSortByDateClicked(fragment);
                break;
            case 10:
                CompletedDownloadedListFragment.onSortBySizeClicked(fragment);
                break;
            case 11: {
                Intent intent = new Intent(fragment.getActivity(), DownloadHelperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsIncognito",
                        ((DownloadManagerActivity) fragment.requireActivity()).isIncognito);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 41);
                break;
            }
            case 12:
                CompletedDownloadedListFragment.onFilterClicked(fragment);
                break;
            case 13:
                CompletedDownloadedListFragment.onClearSearchClicked(fragment);
                break;
            case 14:
                CompletedDownloadedListFragment.onSettingsClicked(fragment);
                break;
            case 15:
                CompletedDownloadedListFragment.onMoreOptionsClicked(fragment);
                break;
            case 16:
                CompletedDownloadedListFragment.onRenameClicked(fragment);
                break;
            // Reached by kind 17 or above and by any negative kind.
            default:
                CompletedDownloadedListFragment.onOpenFolderClicked(fragment);
                break;
        }
    }
}
