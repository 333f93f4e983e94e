/*
 * Serves as a single OnClickListener for many screens. The kind given at construction picks a
 * branch, which casts target and data to the types that branch expects and passes them to the
 * matching static handler. A caller must pair each kind with objects of exactly those types;
 * otherwise onClick throws ClassCastException when the view is tapped, not when the listener is
 * created. Kinds 0 to 19 have their own branches, and every other value falls through to the
 * location-settings branch. Only kind 2 does its work inline instead of delegating.
 */
package app.suggestion;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebChromeClient;
import app.search.SearchSuggestionPanel;
import app.speeddial.ui.AffinityQuickAccessItem;
import app.speeddial.ui.HomeAdapter2;
import app.speeddial.ui.HomeToolbarViewHolder;
import app.speeddial.ui.HomeViewHolder;
import app.speeddial.ui.QuickAccessEntry;
import app.speeddial.ui.QuickAccessItem;
import app.speeddial.ui.SpeedDialAdapter;

import com.lorbevel.browser.ui.QuickAccess.Super.OnBoardingActivity;
import com.lorbevel.browser.ui.Settings.BaseSettingsFragment;
import com.lorbevel.browser.ui.Sites.BookmarkAdapter;
import com.lorbevel.browser.ui.Sites.BookmarkFragment;
import com.lorbevel.browser.ui.Sites.HistoryFragment;
import com.lorbevel.browser.ui.Sites.HistoryListAdapter;
import com.lorbevel.browser.ui.adBlockController.AdBlockDialogController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick; set once at construction and not checked against the listed
     * values.
     */
    public final int kind;
    public final Object data;
    public final Object target;

    /**
     * Argument order is kind, target, data. The second argument is the object the handler acts on,
     * usually an adapter, fragment or dialog, and the third is passed to it; HistoryAdapter, for
     * example, passes (0, this, holder).
     */
    public ClickDispatcher(int i, Object obj, Object obj2) {
        kind = i;
        this.target = obj;
        data = obj2;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.data;
        switch (kind) {
            case 0:
                // Installed by this package's HistoryAdapter on each non-header row.
                HistoryAdapter.notifyItemSelected((HistoryAdapter) obj, (BookmarkViewHolder) obj2);
                return;
            case 1:
                ClickDispatchTask clickDispatchTask = (ClickDispatchTask) obj;
                RecyclerView.ViewHolder holder = (TrendingViewHolder) obj2;
                ArrayList suggestions = ClickDispatchTask.suggestions;
                clickDispatchTask.getClass();
                // The position is read at click time, not captured at bind time, so it stays right
                // after items move. It is -1 (NO_POSITION) if the holder is no longer in the
                // adapter.
                clickDispatchTask.onItemClicked(holder.getAdapterPosition());
                return;
            case 2:
                Dialog dialog = (Dialog) obj;
                SettingsStore settingsStore = (SettingsStore) obj2;
                dialog.dismiss();
                // The dialog is dismissed first, then today's date is stored as yyyy/MM/dd and the
                // rating status is set to false. The fixed US locale keeps the stored text the
                // same whatever the device locale is.
                settingsStore.setRatingDate(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()));
                settingsStore.setRatingStatus(false);
                return;
            case 3:
                // Uses the HistoryAdapter and HistoryViewHolder of the speed-dial package, not the
                // same-named classes in this package.
                app.speeddial.ui.HistoryAdapter.returnSelectedUrl((app.speeddial.ui.HistoryAdapter) obj, (app.speeddial.ui.HistoryViewHolder) obj2);
                return;
            case 4:
                OnBoardingActivity.onActionButtonClicked((OnBoardingActivity) obj, (ViewPager2) obj2);
                return;
            case 5:
                SpeedDialAdapter.openQuickAccessItem((SpeedDialAdapter) obj, (QuickAccessItem) obj2);
                return;
            case 6:
                SpeedDialAdapter.openAffinityItem((SpeedDialAdapter) obj, (AffinityQuickAccessItem) obj2);
                return;
            case 7:
                SpeedDialAdapter.openQuickAccessEntry((SpeedDialAdapter) obj, (QuickAccessEntry) obj2);
                return;
            case 8:
                HomeAdapter2.showPopupMenu((HomeAdapter2) obj, (HomeViewHolder) obj2);
                return;
            case 9:
                HomeAdapter2.updateAnchorPosition((HomeAdapter2) obj, (HomeToolbarViewHolder) obj2);
                return;
            case 10:
                BaseSettingsFragment.onSeekBarButtonClick((BaseSettingsFragment) obj, (SeekBar) obj2);
                return;
            case 11:
                BookmarkFragment.deleteAllItems((BookmarkFragment) obj, (Dialog) obj2);
                return;
            case 12:
                // Uses the BookmarkViewHolder of the Sites package, not this package's class.
                BookmarkAdapter.onItemClick((BookmarkAdapter) obj, (com.lorbevel.browser.ui.Sites.BookmarkViewHolder) obj2);
                return;
            case 13:
                BookmarkAdapter.confirmDelete((BookmarkAdapter) obj, (Dialog) obj2);
                return;
            case 14:
                HistoryFragment.onDeleteAllConfirmed((HistoryFragment) obj, (Dialog) obj2);
                return;
            case 15:
                HistoryListAdapter.onHeaderClick((HistoryListAdapter) obj, (com.lorbevel.browser.ui.Sites.HistoryHeaderViewHolder) obj2);
                return;
            case 16:
                HistoryListAdapter.onItemClick((HistoryListAdapter) obj, (com.lorbevel.browser.ui.Sites.HistoryViewHolder) obj2);
                return;
            case 17:
                HistoryListAdapter.deleteSelected((HistoryListAdapter) obj, (Dialog) obj2);
                return;
            case 18:
                SearchSuggestionPanel.confirmClearHistory((SearchSuggestionPanel) obj, (Dialog) obj2);
                return;
            case 19:
                AdBlockDialogController.openClearPage((AdBlockDialogController) obj, (Context) obj2);
                return;
            default:
                // Reached by kind 20 and by any unlisted value, negative ones included.
                BrowserWebChromeClient.openLocationSettings((BrowserWebChromeClient) obj, (com.google.android.material.snackbar.Snackbar) obj2);
                return;
        }
    }
}
