/*
 * Backs a RecyclerView of BookMarkBean rows and runs its multi-select delete mode.
 * onBindViewHolder fills each row from the current items list and attaches click dispatchers. A
 * click either toggles that row in selectedItems while the select-all bar is active, or sends the
 * row's URL back to the calling activity and finishes it. showSelectionBar swaps the toolbar and
 * tabs for the select-all bar, showDeleteConfirmation asks before deleting, and confirmDelete
 * hands the selection to the fragment and restores the normal bars. getFilter narrows items
 * through BookmarkHistoryFilter, which reads and fills the bookmarks snapshot under lock.
 */
package com.lorbevel.browser.ui.Sites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.BookmarkHistoryBaseBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.browser.ImageUtils;
import app.suggestion.ClickDispatcher;
import app.suggestion.LongClickDispatcher;
import app.speeddial.ui.DialogDismissListener;
import selection.SelectionBarClickListener;
import video.download.LoadingManager;
import video.download.ThumbnailLoadTask;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    private BookmarkHistoryFilter filter;
    /**
     * Guards the bookmarks snapshot that BookmarkHistoryFilter reads and fills from its worker
     * thread.
     */
    private final Object lock = new Object();

    private final Activity activity;
    /**
     * Image passed to ThumbnailLoadTask for rows whose bean carries no stored icon bytes.
     */
    private final Bitmap defaultIcon;
    private final BookmarkFragment fragment;
    /**
     * Maps adapter positions of checked rows to true; unchecked rows are deleted rather than
     * stored as false, so size() is the selected count.
     */
    private final SparseBooleanArray selectedItems;

    /**
     * Rows currently shown; BookmarkHistoryFilter replaces this list with each filtered result, so
     * positions index this list, not the full bookmark set.
     */
    public List items;
    /**
     * Adapter position of the last row handed to rememberPosition, read back through getPosition.
     */
    private int position;

    Toolbar toolbar;
    /**
     * Non-null only while selection mode is active; onBindViewHolder and onItemClick branch on it,
     * and confirmDelete resets it to null.
     */
    private Toolbar selectAllBar;
    private TabLayout tabLayout;

    private TextView selectAllText;
    private CheckBox selectAllCheckbox;

    public BookmarkAdapter(ArrayList items, Activity activity, BookmarkFragment fragment) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;

        defaultIcon = ImageUtils.loadBitmap(activity, R.drawable.ic_webpage, false);

        selectedItems = new SparseBooleanArray();
    }

    /**
     * Created on first use and reused for every later query, so its snapshot of the full list
     * survives between queries.
     */
    public final Filter getFilter() {
        if (filter == null) {
            filter = new BookmarkHistoryFilter(0, this);
        }

        return filter;
    }

    /**
     * Returns null instead of throwing when items is null or position is past the end.
     */
    public final BookMarkBean getItem(int position) {
        if (items != null && items.size() > position) {
            return (BookMarkBean) items.get(position);
        }

        return null;
    }

    /**
     * The flag is the checkbox's current state: true clears every selection and unchecks, false
     * marks each position 0..size-1 and checks, so onSelectAllClick toggles. Needs
     * setupSelectAllBar or showSelectionBar to have run first, because it uses the bar's views.
     */
    public final void selectAll(boolean selectAll) {
        if (selectAll) {
            selectedItems.clear();
            selectAllCheckbox.setChecked(false);
        } else {
            selectedItems.clear();

            for (int i = 0; i < (items.size()); i++) {
                selectedItems.put(i, true);
            }

            selectAllCheckbox.setChecked(true);
        }

        // With four rows and the false branch taken, the label reads the count followed by the
        // localized word, e.g. "4 selected".
        selectAllText.setText(selectedItems.size() + " " + activity.getResources().getString(R.string.selected));

        selectAllBar.invalidate();

        // Full refresh so every visible checkbox is rebound from selectedItems.
        notifyDataSetChanged();
    }

    /**
     * Looks up the bar and the activity's toolbar and tab layout, then starts from an empty,
     * unchecked selection.
     */
    public final void setupSelectAllBar() {
        selectAllBar = activity.findViewById(R.id.select_all);

        selectAllText = selectAllBar.findViewById(R.id.select_all_text);
        selectAllCheckbox = selectAllBar.findViewById(R.id.select_all_checkbox);

        toolbar = activity.findViewById(R.id.toolbar);
        tabLayout = activity.findViewById(R.id.tab_layout);

        selectAll(true);
    }

    /**
     * Enters selection mode: setting selectAllBar makes onBindViewHolder show checkboxes and
     * onItemClick toggle rows instead of opening them.
     */
    public final void showSelectionBar() {
        selectAllBar = activity.findViewById(R.id.select_all);

        selectAllText = selectAllBar.findViewById(R.id.select_all_text);
        selectAllCheckbox = selectAllBar.findViewById(R.id.select_all_checkbox);
        View deleteButton = selectAllBar.findViewById(R.id.delete_button);

        toolbar = activity.findViewById(R.id.toolbar);
        tabLayout = activity.findViewById(R.id.tab_layout);

        toolbar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        selectAllBar.setVisibility(View.VISIBLE);

        selectAllBar.setOnClickListener(new SelectionBarClickListener(this, 0));
        deleteButton.setOnClickListener(new SelectionBarClickListener(this, 1));
    }

    public static void onSelectAllClick(BookmarkAdapter obj) {
        obj.selectAll(obj.selectAllCheckbox.isChecked());
    }

    /**
     * SparseBooleanArray.get returns false for an absent key, so an unselected row is added and a
     * selected one removed.
     */
    public final void toggleSelection(int position) {
        boolean selected = selectedItems.get(position);

        if (!selected) {
            selectedItems.put(position, true);
        } else {
            selectedItems.delete(position);
        }

        notifyDataSetChanged();

        // Checks select-all only when every row is selected: 3 of 3 checks it, 2 of 3 leaves it
        // unchecked.
        selectAllCheckbox.setChecked(selectedItems.size() == items.size());
        selectAllText.setText(selectedItems.size() + " " + activity.getResources().getString(R.string.selected));
    }

    /**
     * Matches by id in the shown list, copies the title and URL onto that bean in place and
     * refreshes just that row. Only the first match changes; nothing happens if items is null or
     * no id matches.
     */
    public final void updateBookmark(BookMarkBean bookmarkModel) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (((BookMarkBean) items.get(i)).getId() == bookmarkModel.getId()) {
                    ((BookMarkBean) items.get(i)).setTitle(bookmarkModel.getTitle());
                    ((BookMarkBean) items.get(i)).setUrl(bookmarkModel.getUrl());

                    notifyItemChanged(i);

                    break;
                }
            }
        }
    }

    /**
     * Stores the row's adapter position for later reads through getPosition.
     */
    public static void rememberPosition(BookmarkAdapter obj, BookmarkViewHolder viewHolder) {
        obj.position = viewHolder.getAdapterPosition();
    }

    @Override
    public final int getItemCount() {
        // A null items list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Drops the long-click listener from a recycled row; onBindViewHolder attaches a fresh one
     * when the view is reused.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;

        bookmarkViewHolder.itemView.setOnLongClickListener(null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;

        BookmarkHistoryBaseBean historyItem = (BookMarkBean) items.get(position);

        // Stored icon bytes are decoded right away; otherwise ThumbnailLoadTask loads the icon on
        // LoadingManager's executor, with defaultIcon passed along.
        if (historyItem.getBitmap() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(historyItem.getBitmap(), 0, historyItem.getBitmap().length);
            bookmarkViewHolder.icon.setImageBitmap(bitmap);
        } else {
            ImageView iconView = bookmarkViewHolder.icon;

            int mode = BrowserApplication.mode;
            BrowserApplication applicationContext = ((BrowserApplication) activity.getApplicationContext());

            ThumbnailLoadTask task = new ThumbnailLoadTask(iconView, historyItem, defaultIcon, applicationContext);

            task.executeOnExecutor(LoadingManager.getExecutor(), new Void[0]);
        }

        bookmarkViewHolder.title.setText(historyItem.getTitle());
        bookmarkViewHolder.url.setText(historyItem.getUrl());

        // Checkboxes appear only in selection mode and show this position's entry in
        // selectedItems.
        if (selectAllBar != null) {
            bookmarkViewHolder.checkbox.setVisibility(View.VISIBLE);
            bookmarkViewHolder.checkbox.setChecked(selectedItems.get(position));
        } else {
            bookmarkViewHolder.checkbox.setVisibility(View.GONE);
        }

        bookmarkViewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, bookmarkViewHolder, 5));
        bookmarkViewHolder.itemView.setOnClickListener(new ClickDispatcher(12, this, bookmarkViewHolder));
    }

    /**
     * Shows a toast when there are no rows or nothing is selected; otherwise opens a confirmation
     * dialog at the bottom of the screen.
     */
    public static void showDeleteConfirmation(BookmarkAdapter obj) {
        Activity activity = obj.activity;

        if (obj.getItemCount() > 0) {
            if (obj.selectedItems.size() == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.select_items_to_delete), Toast.LENGTH_SHORT).show();
            } else {
                final Dialog confirmationDialog = new Dialog(activity);

                LayoutInflater inflater = activity.getLayoutInflater();
                View customLayout = inflater.inflate(R.layout.custom_popup_item, null);

                confirmationDialog.setContentView(customLayout);

                TextView dialogMessage = customLayout.findViewById(R.id.message);
                TextView confirmButton = customLayout.findViewById(R.id.confirm_button);
                TextView cancelButton = customLayout.findViewById(R.id.cancel_popup);

                dialogMessage.setText(activity.getResources().getString(R.string.delete_bookmarks_item_confirm_message));

                confirmButton.setOnClickListener(new ClickDispatcher(13, obj, confirmationDialog));

                cancelButton.setOnClickListener(new DialogDismissListener(confirmationDialog, 11));

                Window dialogWindow = confirmationDialog.getWindow();

                if (dialogWindow != null) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content
                    // height; the dialog is shown only when it has a window.
                    confirmationDialog.getWindow().setLayout(-1, -2);
                    confirmationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    confirmationDialog.getWindow().setGravity(Gravity.BOTTOM);
                    confirmationDialog.show();
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_bookmark_no_history_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the selection to the fragment before clearing it, because clearing first would hand
     * over an empty set. It then leaves selection mode by restoring the toolbar and tabs.
     */
    public static void confirmDelete(BookmarkAdapter obj, Dialog confirmationDialog) {
        SparseBooleanArray selectedItems = obj.selectedItems;

        if (obj.fragment != null) {
            obj.fragment.deleteSelected(selectedItems);
        }

        selectedItems.clear();

        obj.selectAllText.setText(obj.activity.getResources().getString(R.string.activity_sites_select_all_text_message));

        obj.selectAllBar.setVisibility(View.GONE);

        obj.toolbar.setVisibility(View.VISIBLE);
        obj.tabLayout.setVisibility(View.VISIBLE);

        // With selectAllBar null, rebinds hide the checkboxes and taps open URLs again.
        obj.selectAllBar = null;

        if (obj.fragment != null) {
            // Detaching and re-attaching the fragment recreates its view, so the list is rebuilt
            // after the deletion.
            FragmentTransaction transaction = obj.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.detach(obj.fragment);
            transaction.attach(obj.fragment);
            transaction.commit();
        }

        confirmationDialog.dismiss();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bookmarkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);

        return new BookmarkViewHolder(bookmarkView);
    }

    /**
     * Reads getAdapterPosition at click time, because the position bound earlier may have shifted
     * since.
     */
    public static void onItemClick(BookmarkAdapter obj, BookmarkViewHolder viewHolder) {
        if (obj.selectAllBar != null) {
            obj.toggleSelection(viewHolder.getAdapterPosition());

            obj.selectAllBar.setTitle(obj.selectedItems.size() + " " + obj.activity.getResources().getString(R.string.selected));
            obj.selectAllBar.invalidate();

            obj.notifyDataSetChanged();
        } else {
            int viewHolderPosition = viewHolder.getAdapterPosition();

            Intent intent = new Intent();
            // The URL goes back under the extra key "URL" with RESULT_OK, and the activity closes.
            intent.putExtra("URL", ((BookMarkBean) obj.items.get(viewHolderPosition)).getUrl());

            obj.activity.setResult(Activity.RESULT_OK, intent);
            obj.activity.finish();
        }
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Static accessors used by BookmarkHistoryFilter in the same package.
     */
    static Object getLock(BookmarkAdapter obj) {
        return obj.lock;
    }

    static List getBookmarks(BookmarkAdapter obj) {
        return obj.bookmarks;
    }

    static void setBookmarks(BookmarkAdapter obj, ArrayList tmpBookmarks) {
        obj.bookmarks = tmpBookmarks;
    }

    /**
     * Unfiltered snapshot of items, made on the first filter pass and used as the source for every
     * later query; null until then.
     */
    private List bookmarks;
}
