/*
 * Lists unfinished downloads in a RecyclerView and handles their row controls, with each row bound
 * from a ReportStructure held in items. The full bind draws the title, one progress bar or one bar
 * per chunk, the size and status text, the pause/resume icon and the thumbnail; a bind with
 * payloads only refreshes status, progress and size. Selection mode is on while selectToolbar is
 * non-null: showSelectionToolbar sets it, resetToolbars clears it, and each full bind checks it to
 * pick the row's controls. Selected rows are kept by adapter position in selectedItems. Pause,
 * resume and delete go to the fragment by token.
 */
package app.download.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserUtils;
import app.databinding.DownloadBinding;
import app.databinding.PopupItemBinding;
import app.files.PathUtils;
import app.menu.MenuDialogs;
import util.FileUtils;
import com.bharat.browser.R;
import com.lorbevel.browser.downloader.report.ReportStructure;
import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;
import com.google.android.material.tabs.TabLayout;
import download.storage.SliceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onCreateViewHolder returns the base ViewHolder type and
 * both bind methods cast it back to BindingViewHolder.
 */
public final class DownloadingItemsAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_VALUE;
    /**
     * Rows to show, each cast to ReportStructure when read. The field is replaced, not edited, by
     * updateItems and setItems, and its positions are also the keys of selectedItems.
     */
    private List items;
    private final Context context;
    private final PendingDownloadListFragment fragment;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private DownloadFilter filter;
    /**
     * Only handed out through getLock; no method in this class synchronizes on it.
     */
    private final Object lock = new Object();
    /**
     * Keys are adapter positions. A selected row is stored as true and an unselected one is
     * removed rather than stored as false, so size() is the number of selected rows.
     */
    private final SparseBooleanArray selectedItems;
    /**
     * Looked up again from the activity every time the toolbars switch, so it follows the
     * activity's current view.
     */
    Toolbar topToolbar;
    /**
     * Non-null only while selection mode is on. Every full bind reads it to choose between
     * checkbox rows and button rows.
     */
    private Toolbar selectToolbar;
    /**
     * Both resetToolbars and showSelectionToolbar look this and selectedCountText up, so they stay
     * non-null after the constructor even when selection mode is off.
     */
    private CheckBox selectAllCheckBox;
    private TextView selectedCountText;
    ArrayList pendingList;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The context must be an Activity that already contains top_toolbar, download_tab_layout and
     * select_all_toolbar, because resetToolbars runs here, casts the context and calls methods on
     * those views.
     */
    public DownloadingItemsAdapter(Context context, PendingDownloadListFragment fragment) {
        new ArrayList<>();
        this.items = new ArrayList<>();
        this.context = context;
        this.fragment = fragment;
        this.selectedItems = new SparseBooleanArray();
        this.selectToolbar = null; // is not visible
        // Hides the selection controls and leaves selectToolbar null, so the first binds draw
        // normal rows.
        resetToolbars();
    }


    /**
     * The integer 1 and this adapter go to the DownloadFilter constructor once; later calls return
     * the same instance.
     */
    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new DownloadFilter(1, this);
        }
        return this.filter;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final SparseBooleanArray getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Returns null for an empty list or any position outside the list. For example, the -1 that
     * getAdapterPosition reports for a detached holder makes ArrayList.get throw
     * IndexOutOfBoundsException, which is caught here, so callers only need a null check.
     */
    public final ReportStructure getStructure(int position) {
        try {
            if (this.items.isEmpty()) {
                return null;
            }
            return (ReportStructure) this.items.get(position);

        } catch (IndexOutOfBoundsException e) {

            return null;
        }
    }

    /**
     * The list is copied, so later changes to mItems do not reach the adapter. selectedItems is
     * left as it is, so selected positions keep their numbers even if the rows at them change.
     */
    public final void updateItems(List mItems) {


        // Clears the old list object before replacing it, which also empties any list that
        // setItems shared with a caller. mItems must therefore not be the adapter's own list, or
        // the copy taken next will be empty.
        if (this.items != null) {
            this.items.clear();
        }
        this.items = new ArrayList(mItems);

        // A full rebind, so every visible row goes through the two-argument onBindViewHolder
        // again.
        notifyDataSetChanged();
    }

    /**
     * These package-level static accessors let other classes in this package reach private state.
     * Each returns the live object, not a copy.
     */
    static PendingDownloadListFragment getFragment(DownloadingItemsAdapter adapter) {
        return adapter.fragment;
    }

    static List getItems(DownloadingItemsAdapter adapter) {
        return adapter.items;
    }

    static Object getLock(DownloadingItemsAdapter adapter) {
        return adapter.lock;
    }

    /**
     * Returns null whenever selection mode is off.
     */
    static Toolbar getSelectToolbar(DownloadingItemsAdapter adapter) {
        return adapter.selectToolbar;
    }

    static CheckBox getSelectAllCheckBox(DownloadingItemsAdapter adapter) {
        return adapter.selectAllCheckBox;
    }

    static TextView getSelectedCountText(DownloadingItemsAdapter adapter) {
        return adapter.selectedCountText;
    }

    /**
     * Unlike updateItems, this keeps the given list itself without copying and does not call notifyDataSetChanged().
     */
    static void setItems(DownloadingItemsAdapter adapter, List items) {
        adapter.items = items;
    }

    /**
     * confirm to delete checked download items
     */
    public static void confirmDeleteSelected(DownloadingItemsAdapter adapter) {

        // An empty selection only shows a toast and opens no dialog.
        if (adapter.selectedItems.size() <= 0) {
            Toast.makeText(adapter.context, R.string.select_any_item_delete, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is inflated by hand from popup_item; the context must be an Activity for
            // the getLayoutInflater cast.
            final Dialog dialog = new Dialog(adapter.context);
            LayoutInflater inflater = ((Activity) adapter.context).getLayoutInflater();
            View view = inflater.inflate(R.layout.popup_item, null);
            dialog.setContentView(view);
            // Both fonts are read from the app's assets each time the dialog opens.
            Typeface roboto_medium = Typeface.createFromAsset(adapter.context.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
            TextView title = view.findViewById(R.id.title);
            title.setTypeface(roboto_medium);
            Typeface roboto_regular = Typeface.createFromAsset(adapter.context.getApplicationContext().getAssets(), "Roboto-Regular.ttf");

            TextView message = view.findViewById(R.id.message);
            message.setTypeface(roboto_regular);
            Button buttonYes = view.findViewById(R.id.confirm_button);
            buttonYes.setTypeface(roboto_medium);
            Button buttonNo = view.findViewById(R.id.cancel_popup);
            buttonNo.setTypeface(roboto_medium);
            message.setText(R.string.do_you_want_to_delete_downloads_selected);

            // This method deletes nothing itself; it only wires the two buttons and shows the
            // dialog.
            buttonYes.setOnClickListener(new DialogActionClickListener(adapter, dialog, 3));
            buttonNo.setOnClickListener(new DialogDismissListener(dialog, 2));

            // A transparent window background leaves only the inflated layout's own background
            // visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            MenuDialogs.setDialogWidth(adapter.context, dialog);
            dialog.show();
        }
    }

    /**
     * delete selected downloading items
     */
    static void deleteSelectedStructures(DownloadingItemsAdapter adapter, SparseBooleanArray selected) {
        // Collects the rows behind the selected positions, pauses each one by token, and then
        // hands the whole list to deleteItems in a single call. For example, selected keys {0, 2}
        // over three rows pause rows 0 and 2, then delete both. Keys past the end of the list are
        // skipped because getStructure returns null for them. The selection itself is not cleared
        // here.
        ArrayList pendingList = new ArrayList();
        ReportStructure structure;

        // SparseBooleanArray keeps its keys sorted, so the rows are gathered in ascending position
        // order.
        for (int i = 0; i < selected.size(); i++) {
            structure = adapter.getStructure(selected.keyAt(i));
            if (structure != null) {
                pendingList.add(structure);
                adapter.fragment.pauseItem(structure.token);
            }
        }
        adapter.fragment.deleteItems(pendingList);
    }


    /**
     * asks before deleting a single download
     */
    public static void showDeleteFileDialog(ReportStructure state, BindingViewHolder holder, DownloadingItemsAdapter adapter) {

        final Dialog dialog = new Dialog(adapter.context);

        // Uses the generated binding instead of findViewById. Unlike confirmDeleteSelected, no
        // custom fonts are applied here.
        PopupItemBinding dialogBinding = PopupItemBinding.inflate(LayoutInflater.from(adapter.context));
        dialog.setContentView(dialogBinding.getRootCardView());

        // A null or empty name falls back to the file name taken from the save path.
        if (FileUtils.isNullOrEmpty(state.name)) {
            ((TextView) dialogBinding.title).setText(FileUtils.getFileName(state.saveAddress));
        } else {
            ((TextView) dialogBinding.title).setText(state.name);
        }
        ((TextView) dialogBinding.message).setText(R.string.do_you_want_to_delete_this_file);

        dialogBinding.confirmButton.setOnClickListener(new MultiArgClickListener(adapter, holder, state, dialog, 0));
        dialogBinding.cancelPopup.setOnClickListener(new DialogDismissListener(dialog, 1));

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        MenuDialogs.setDialogWidth(adapter.context, dialog);

        dialog.show();
    }

    /**
     * Turns selection mode on. It hides the top toolbar, shows the select toolbar and its count,
     * select-all and delete controls, and stores a non-null selectToolbar. It does not rebind any
     * rows, so rows change to checkboxes only when the caller or a later update rebinds them.
     */
    public final void showSelectionToolbar() {

        this.topToolbar = (Toolbar) ((Activity) this.context).findViewById(R.id.top_toolbar);
        TabLayout tabLayout = (TabLayout) ((Activity) this.context).findViewById(R.id.download_tab_layout);

        // hide the top toolbar while the select toolbar is shown
        this.topToolbar.setVisibility(View.GONE);

        // Assigning this field is what later binds read as selection mode being on.
        this.selectToolbar = (Toolbar) ((Activity) this.context).findViewById(R.id.select_all_toolbar);

        this.selectedCountText = this.selectToolbar.findViewById(R.id.select_all_text);
        this.selectAllCheckBox = this.selectToolbar.findViewById(R.id.select_all_checkbox);
        TextView deleteButton = this.selectToolbar.findViewById(R.id.delete_button);

        // Each child is made visible separately because resetToolbars hid each of them separately.
        this.selectToolbar.setVisibility(View.VISIBLE);
        this.selectedCountText.setVisibility(View.VISIBLE);
        this.selectAllCheckBox.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        this.selectToolbar.setOnClickListener(new OwnerClickListener(this, 0));
        deleteButton.setOnClickListener(new OwnerClickListener(this, 1));

        // The back button is optional in the layout. When it is absent, no back listener is set
        // and the rest of the mode still works.
        if (this.selectToolbar.findViewById(R.id.download_back_button) != null) {
            RelativeLayout backButton = this.selectToolbar.findViewById(R.id.download_back_button);
            backButton.setClickable(true);
            backButton.setOnClickListener(new OwnerClickListener(this, 2));
        }

    }

    /**
     * go back when the back button of the select toolbar is pressed
     */
    public static void goBack(DownloadingItemsAdapter adapter) {
        ((Activity) adapter.context).onBackPressed();

    }

    // reset toolbars to the pre multi_select menu
    public final void resetToolbars() {

        // Turns selection mode off and mirrors showSelectionToolbar. It leaves selectedItems
        // untouched and does not rebind rows.
        this.topToolbar = (Toolbar) ((Activity) this.context).findViewById(R.id.top_toolbar);
        TabLayout tabLayout = (TabLayout) ((Activity) this.context).findViewById(R.id.download_tab_layout);

        // show the top toolbar again
        this.topToolbar.setVisibility(View.VISIBLE);

        this.selectToolbar = (Toolbar) ((Activity) this.context).findViewById(R.id.select_all_toolbar);

        // The children are looked up before selectToolbar is set to null, so selectAllCheckBox and
        // selectedCountText keep valid references after the reset.
        this.selectedCountText = this.selectToolbar.findViewById(R.id.select_all_text);
        this.selectAllCheckBox = this.selectToolbar.findViewById(R.id.select_all_checkbox);
        TextView deleteButton = this.selectToolbar.findViewById(R.id.delete_button);

        // The toolbar and each of its controls are hidden one by one, matching how
        // showSelectionToolbar showed them.
        this.selectToolbar.setVisibility(View.GONE);
        this.selectedCountText.setVisibility(View.GONE);
        this.selectAllCheckBox.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        // Clearing the field turns selection mode off, and onBindViewHolder() checks it to choose the row layout.
        this.selectToolbar = null;


    }

    /**
     * The select-all box's current state decides the direction. If it is checked, everything is
     * cleared and the box is unchecked. Otherwise every position is selected; for example, four
     * rows give keys 0 to 3 and the count text "4" followed by the localized word.
     */
    public static void toggleSelectAll(DownloadingItemsAdapter adapter) {

        // Only callable while selection mode is on, because the end of this method calls
        // invalidate on selectToolbar.
        if (adapter.selectAllCheckBox.isChecked()) {


            adapter.selectedItems.clear();
            adapter.selectAllCheckBox.setChecked(false);

            adapter.selectedCountText.setText("0" + " " + adapter.context.getResources().getString(R.string.selected));

        } else {


            // Clearing first keeps stale keys past the current end of the list out of the count.
            adapter.selectedItems.clear();
            // select all items in list
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.selectedItems.put(i, true);
            }

            adapter.selectAllCheckBox.setChecked(true);

            adapter.selectedCountText.setText(adapter.items.size() + " " + adapter.context.getResources().getString(R.string.selected));


        }
        // A full rebind makes every visible row's checkbox match the new selection.
        adapter.selectToolbar.invalidate();
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips one position and then resyncs the select-all box and the count text.
     */
    public static void toggleSelection(DownloadingItemsAdapter adapter, int adapterPosition) {

        // SparseBooleanArray.get returns false for a missing key, so the first tap adds the
        // position and the second removes it.
        boolean value = adapter.selectedItems.get(adapterPosition);
        if (!value) {
            adapter.selectedItems.put(adapterPosition, true);
        } else {
            adapter.selectedItems.delete(adapterPosition);
        }

        adapter.notifyDataSetChanged();
        // The box is checked only when every row is selected. For example, with three rows,
        // selecting the third gives 3 == 3 and checks it; unselecting any row gives 2 != 3 and
        // unchecks it.
        adapter.selectAllCheckBox.setChecked(adapter.selectedItems.size() == adapter.items.size());
        adapter.selectedCountText.setText(adapter.selectedItems.size() + " selected");
    }

    /**
     * deletes the download shown by the holder
     */
    public static void deleteDownload(DownloadingItemsAdapter adapter, BindingViewHolder holder, ReportStructure state, Dialog dialog) {

        ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivDelete).setEnabled(false);
        // The delete icon stays disabled until the row is bound again, where onBindViewHolder() enables it, so a
        // second tap cannot send another delete.
        long token = state.token;
        // The fragment finds the download by token rather than by row position, so rows that shift
        // in the list do not matter. The dialog closes only after the request is sent.
        adapter.fragment.deleteItem(token);
        dialog.dismiss();

    }

    /**
     * play or  pause downloads
     */
    public static void togglePauseResume(ReportStructure state, BindingViewHolder holder, DownloadingItemsAdapter adapter) {


        ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(false);

        // The icon's tag records the action it currently offers, because this method has no other
        // record of it. A tag equal to the resume string means the download is paused.
        // String.valueOf turns a missing tag into "null", which takes the pause branch.
        long token = state.token;
        if (String.valueOf(((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).getTag())
                .equals(adapter.context.getString(R.string.resume))) {


            // Resuming needs a network. When offline, nothing is sent and the icon stays disabled
            // until the next full bind enables it again.
            if (BrowserUtils.isNetworkConnected(((AppCompatCheckBox) BindingViewHolder.getBinding(holder).checkbox).getContext())) {
                // The resume path calls cancelItem with the token. The icon and tag switch to
                // pause at once instead of waiting for the fragment to report a new state.
                adapter.fragment.cancelItem(token);


                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                        ContextCompat.getDrawable(adapter.context, R.drawable.ic_icons_pause));
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(adapter.context.getString(R.string.action_pause));
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(true);
            }
        } else {

            // The pause path sends pauseItem, then shows the play icon and sets the resume tag, so
            // the next tap takes the resume branch.
            adapter.fragment.pauseItem(token);

            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                    ContextCompat.getDrawable(adapter.context, R.drawable.ic_icons_play_2));
            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(adapter.context.getString(R.string.resume));
            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(true);
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one row and checks each required child in a fixed order. missingId always holds
        // the ID being checked, so the exception names the first view that is missing; if tv_size
        // is absent, for example, the message ends with that view's resource name.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_downloading_item_new, parent, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.card_download_preview;
        if ((CardView) itemView.findViewById(R.id.card_download_preview) != null) {
            missingId = R.id.checkbox;
            AppCompatCheckBox checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            if (checkbox != null) {
                missingId = R.id.downloading_progress_bar;
                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.downloading_progress_bar);
                if (progressBar != null) {
                    missingId = R.id.iv_delete;
                    AppCompatImageView ivDelete = (AppCompatImageView) itemView.findViewById(R.id.iv_delete);
                    if (ivDelete != null) {
                        missingId = R.id.iv_pause_resume;
                        AppCompatImageView ivPauseResume = (AppCompatImageView) itemView.findViewById(R.id.iv_pause_resume);
                        if (ivPauseResume != null) {
                            missingId = R.id.iv_play_media;
                            AppCompatImageView ivPlayMedia = (AppCompatImageView) itemView.findViewById(R.id.iv_play_media);
                            if (ivPlayMedia != null) {
                                missingId = R.id.iv_thumbnail;
                                AppCompatImageView ivThumbnail = (AppCompatImageView) itemView.findViewById(R.id.iv_thumbnail);
                                if (ivThumbnail != null) {
                                    // The root view is cast to ConstraintLayout and passed twice,
                                    // as the binding's root and as its item layout.
                                    ConstraintLayout rootLayout = (ConstraintLayout) itemView;
                                    missingId = R.id.layout_progress_bars;
                                    LinearLayout layoutProgressBars = (LinearLayout) itemView.findViewById(R.id.layout_progress_bars);
                                    if (layoutProgressBars != null) {
                                        missingId = R.id.tv_full_size;
                                        AppCompatTextView tvFullSize = (AppCompatTextView) itemView.findViewById(R.id.tv_full_size);
                                        if (tvFullSize != null) {
                                            missingId = R.id.tv_size;
                                            AppCompatTextView tvSize = (AppCompatTextView) itemView.findViewById(R.id.tv_size);
                                            if (tvSize != null) {
                                                missingId = R.id.tv_time_left;
                                                AppCompatTextView tvTimeLeft = (AppCompatTextView) itemView.findViewById(R.id.tv_time_left);
                                                if (tvTimeLeft != null) {
                                                    missingId = R.id.tv_title;
                                                    AppCompatTextView tvTitle = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                                                    if (tvTitle != null) {
                                                        DownloadBinding binding = new DownloadBinding(rootLayout, checkbox, progressBar,
                                                                ivDelete, ivPauseResume, ivPlayMedia, ivThumbnail, rootLayout,
                                                                layoutProgressBars, tvFullSize, tvSize, tvTimeLeft, tvTitle);
                                                        return new BindingViewHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the row cannot be built, so creation
        // fails.
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is looked up by getAdapterPosition(), not by the position argument.
        int adapterPosition = viewHolder.getAdapterPosition();
        // A position outside the list returns early and leaves a recycled row showing whatever it
        // showed before.
        ReportStructure state = getStructure(adapterPosition);

        if (state == null) {
            return;
        }

        // Safe only because onCreateViewHolder creates no other holder type.
        BindingViewHolder holder = (BindingViewHolder) viewHolder;


        ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTitle).setText(FileUtils.getFileName(state.saveAddress));
        ((ProgressBar) BindingViewHolder.getBinding(holder).downloadingProgressBar).setMax(100);
        // Any exception below is printed and ends the bind at that point, so the row can be left
        // partly updated.
        try {

            // One bar is used for conversions and for downloads that have no chunk percentages.
            if (state.isConversion || state.chunksPercents.size() <= 0) {

                // Removes every child except the first, so a recycled row that showed chunk bars
                // goes back to a single bar.
                while (BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() > 1) {
                    BindingViewHolder.getBinding(holder).layoutProgressBars
                            .removeViewAt(BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() - 1);
                }
                // Conversions and AAC files estimate progress from the bytes already on disk
                // against fileSizeApprox. If the file is missing or the estimate is not positive,
                // the bar keeps its previous value.
                if (state.isConversion || state.type.contains("aac")) {
                    File file = new File(state.saveAddress);
                    if (file.exists() && state.fileSizeApprox > 0) {
                        // For example, 30 MB on disk against an estimate of 120 MB gives 30 * 100
                        // / 120 = 25.
                        long percent = file.length() * 100 / state.fileSizeApprox;
                        // A file larger than the estimate shows 98 rather than a value over 100. A
                        // file of exactly the estimated size still shows 100.
                        if (file.length() > state.fileSizeApprox) {
                            percent = 98;
                        }
                        FileUtils.setProgress(((ProgressBar) BindingViewHolder.getBinding(holder).downloadingProgressBar), (int) percent);
                    }
                } else {
                    // The stored percentage is truncated to an int, so 42.9 shows as 42.
                    FileUtils.setProgress(((ProgressBar) BindingViewHolder.getBinding(holder).downloadingProgressBar), (int) state.percent);
                }

            } else {

                // match the number of progress bars to the number of chunks
                if (BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() > state.chunksPercents.size()) {
                    while (BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() > state.chunksPercents.size()) {
                        BindingViewHolder.getBinding(holder).layoutProgressBars
                                .removeViewAt(BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() - 1);
                    }

                } else if (BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() < state.chunksPercents.size()) {

                    // The new bars use the container as their layout parent but are attached by
                    // addView, so they get its layout parameters.
                    while (BindingViewHolder.getBinding(holder).layoutProgressBars.getChildCount() < state.chunksPercents.size()) {
                        LayoutInflater inflater = LayoutInflater.from(this.context);
                        View view = inflater.inflate(R.layout.adapter_downloading_items_pro, BindingViewHolder.getBinding(holder).layoutProgressBars, false);
                        BindingViewHolder.getBinding(holder).layoutProgressBars.addView(view);
                    }

                }

                // Update progress values for each sub-progress bar
                int index = 0;
                // Every child is cast to ProgressBar and every chunk value to Integer, so the
                // container may hold only progress bars and the chunk list only Integer values.
                for (Object progress : state.chunksPercents) {
                    ProgressBar subProgressBar = (ProgressBar) BindingViewHolder.getBinding(holder).layoutProgressBars.getChildAt(index);
                    subProgressBar.setVisibility(View.VISIBLE);
                    subProgressBar.setMax(100);
                    FileUtils.setProgress(subProgressBar, (Integer) progress);
                    index++;
                }
            }

            // The size text follows this order. A known size that is neither a conversion nor AAC
            // shows "downloaded of total". A size of 0 shows "of unknown", even for AAC.
            // Conversions and AAC use the on-disk estimate. A positive estimate shows a percentage
            // "of ~" that estimate. Anything else shows the percentage alone. A null type throws
            // here and ends the bind.
            if (state.fileSize > 0 && !state.isConversion
                    && !state.type.contains("aac")
            ) {

                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                BrowserUtils.formatFileSize(state.downloadLength)
                                        + " of " + BrowserUtils.formatFileSize(state.fileSize));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            } else if (state.fileSize == 0 && !state.isConversion) {
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                BrowserUtils.formatFileSize(state.downloadLength)
                                        + " of unknown");
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);

            } else if (state.isConversion || state.type.contains("aac")) {
                // Repeats the on-disk estimate used for the progress bar so that the text and the
                // bar agree; 25 shows as "25% of ~" and the formatted estimate.
                File file = new File(state.saveAddress);
                if (file.exists() && state.fileSizeApprox > 0) {
                    long percent = file.length() * 100 / state.fileSizeApprox;
                    if (file.length() > state.fileSizeApprox) {
                        percent = 98;
                    }
                    ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                            .setText(
                                    percent + "% of ~" +
                                            BrowserUtils.formatFileSize(state.fileSizeApprox));
                    long completedLength = file.length() / 100;

                } else {
                    ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                            .setText(
                                    BrowserUtils.formatFileSize(state.downloadLength) + "% of ~" +
                                            BrowserUtils.formatFileSize(state.fileSizeApprox));
                }
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            } else if (state.fileSizeApprox > 0) {

                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                String.format("%.1f", state.percent) + "% of ~" +
                                        BrowserUtils.formatFileSize(state.fileSizeApprox));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            } else {


                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                String.format("%.1f", state.percent) + "%");
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            }


            // The status text defaults to the waiting string and is blank for a conversion that
            // already has slices.
            String speedMessage = this.context.getString(R.string.waiting);
            if (
                    state.type != null &&
                            state.isConversion &&
                            state.slices != null &&
                            state.slices.size() > 0
            ) speedMessage = "";

            // Offline rows always show the play icon, the resume tag and a wait-for-connection
            // text, whatever their state.
            if (BrowserUtils.isNetworkConnected(this.context)) {

                // 2 is a running download, 3 a paused one
                int downloadState = state.state;
                // Other states, apart from 0 and 3, show a pause icon that is disabled, together
                // with speedMessage. States 0 and 3 show the play icon with the resume tag.
                if (downloadState == 2) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                            FileUtils.getDrawable(this.context, R.drawable.ic_icons_pause));
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(this.context.getString(R.string.action_pause));
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(true);
                    ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText("");
                } else if (downloadState != 3 && downloadState != 0) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                            FileUtils.getDrawable(this.context, R.drawable.ic_icons_pause));
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(this.context.getString(R.string.action_pause));
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(false);
                    ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(speedMessage);
                } else {

                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                            FileUtils.getDrawable(this.context, R.drawable.ic_icons_play_2));
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(this.context.getString(R.string.resume));

                    // A paused row shows its message when that message is not empty, and otherwise
                    // the paused text; state 0 shows waiting. The message must be non-null, or the
                    // bind ends here.
                    if (state.state == 3 && !state.message.equals("")) {
                        ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(state.message);
                    } else if (state.state != 3) {
                        ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(this.context.getResources().getString(R.string.waiting));
                    } else {
                        ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(this.context.getString(R.string.paused));
                    }
                }
            } else {
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setImageDrawable(
                        FileUtils.getDrawable(this.context, R.drawable.ic_icons_play_2));
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setTag(this.context.getString(R.string.resume));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(R.string.wait_for_net_connection);
            }


            // The icon is chosen from the save path's extension. Because "m3u8" is checked first
            // and an extension with no known type gives null, both are treated as video.
            String extension = MimeTypeMap.getFileExtensionFromUrl(state.saveAddress);
            String mimetype;
            if (extension.equals("m3u8")) {
                mimetype = "video";
            } else {
                mimetype = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
            }

            if (mimetype == null) {
                mimetype = "video";
            } else mimetype = mimetype.toLowerCase();

            if (mimetype.isEmpty()) {
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                        ContextCompat.getDrawable(this.context, R.drawable.ic_icons_default_file));
            } else {
                // Order matters because matching uses contains. "image/gif" contains "image", so
                // it gets the video preview before the gif branch is reached. "application/pdf"
                // gets the PDF icon, and a type containing "android", such as the APK type, gets
                // the APK icon.
                if (mimetype.contains("video") || mimetype.contains("image")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.video_preview));
                } else if (mimetype.contains("audio")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_downloaded_music_icon));
                } else if (mimetype.contains("gif")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail)
                            .setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_icons_gif));
                } else if (mimetype.contains("compressed")) {

                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail)
                            .setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_icons_zip));
                } else if (mimetype.contains("pdf")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_icons_pdf));
                } else if (mimetype.contains("text")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_icons_txt));
                } else if (mimetype.contains("document")) {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_downloaded_document_icon));
                } else if (mimetype.contains("android")) {

                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_icons_apk));
                } else {
                    ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail).setImageDrawable(
                            ContextCompat.getDrawable(this.context, R.drawable.ic_icons_default_file));
                }
            }

            try {

                // For a name ending in m3u8, the first slice's URL is used as the thumbnail source
                // instead of the download URL, when there is at least one slice.
                String thumbUrl = state.url;
                if (state.name.endsWith("m3u8")) {
                    if (state.slices != null && !state.slices.isEmpty()) {
                        final SliceInfo firstSlice = (SliceInfo) state.slices.get(0);
                        thumbUrl = firstSlice.sliceUrl;
                    }
                }
                state.type.toLowerCase();


                // When PathUtils allows it, Glide loads the thumbnail over the icon chosen above.
                // The video preview is shown while loading and on error, and DiskCacheStrategy.ALL
                // caches both the source and the resized image.
                if (!PathUtils.skipsThumbnail(state.saveAddress)) {
                    com.bumptech.glide.Glide.with(this.context)
                            .load(thumbUrl)
                            .error(R.drawable.video_preview)
                            .placeholder(R.drawable.video_preview)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(((AppCompatImageView) BindingViewHolder.getBinding(holder).ivThumbnail));
                }


            } catch (Exception e1) {
                // Thumbnail failures, including a null name or type, are only printed, so the
                // buttons and selection state below are still bound.
                e1.printStackTrace();
            }

            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPlayMedia)
                    .setVisibility(!mimetype.contains("video") ? View.GONE : View.VISIBLE);


            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setEnabled(true);
            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setOnClickListener(new ReportButtonClickListener(this, holder, state));
            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivDelete).setEnabled(true);

            ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivDelete).setOnClickListener(new ReportButtonClickListener(this, state, holder));


            // In selection mode the checkbox shows this row's saved selection, the pause button is
            // removed from the layout, and delete is hidden but keeps its space. The row click
            // listener is set only in this mode.
            if (this.selectToolbar == null) {
                ((AppCompatCheckBox) BindingViewHolder.getBinding(holder).checkbox).setVisibility(View.GONE);
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setVisibility(View.VISIBLE);

                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivDelete).setVisibility(View.VISIBLE);
            } else {
                ((AppCompatCheckBox) BindingViewHolder.getBinding(holder).checkbox).setVisibility(View.VISIBLE);
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivPauseResume).setVisibility(View.GONE);
                ((AppCompatImageView) BindingViewHolder.getBinding(holder).ivDelete).setVisibility(View.INVISIBLE);
                ((AppCompatCheckBox) BindingViewHolder.getBinding(holder).checkbox).setChecked(this.selectedItems.get(adapterPosition));
                ((ConstraintLayout) BindingViewHolder.getBinding(holder).itemLayout).setOnClickListener(new AdapterClickListener(this, adapterPosition, 3));
            }
        } catch (Exception e) {
            // Prints and drops any error from the bind so one bad row does not stop the list from
            // drawing.
            e.printStackTrace();
        }
    }


    /**
     * Partial bind. Payloads come from notifyItemChanged calls with a payload; RecyclerView passes
     * an empty list for a normal bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

        // The row is looked up by adapter position here as well, and a missing row is ignored.
        ReportStructure status = getStructure(viewHolder.getAdapterPosition());
        if (status == null) {
            return;
        }
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        // An empty payload list means a full bind. Any payload updates only the status text, the
        // progress and the size text.
        if (payloads.isEmpty()) {
            // Falls back to the full bind, which looks the row up again.
            onBindViewHolder(holder, position);
        } else {
            // State -1 shows waiting; any other state shows the speed text without checking the
            // network.
            if (status.state == -1) {
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(this.context.getString(R.string.waiting));
            } else {
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvTimeLeft).setText(status.speed);
            }
            try {

                // Conversions use the stored percent here, not the on-disk estimate the full bind
                // uses, so the two binds can show different values for the same row.
                if (status.isConversion || status.chunksPercents.size() <= 0) {
                    FileUtils.setProgress(((ProgressBar) BindingViewHolder.getBinding(holder).downloadingProgressBar), (int) status.percent);
                } else {
                    // Bars are neither added nor removed here. A chunk without a matching child
                    // makes getChildAt return null, and the exception is printed, so a full bind
                    // must first have matched the bar count.
                    int index = 0;
                    for (Object progress : status.chunksPercents) {
                        ProgressBar subProgressBar = (ProgressBar) BindingViewHolder.getBinding(holder).layoutProgressBars.getChildAt(index);
                        subProgressBar.setVisibility(View.VISIBLE);
                        FileUtils.setProgress(subProgressBar, (Integer) progress);
                        index++;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs outside the try, so an error here, such as a null type, propagates. Unlike the
            // full bind, an AAC file with a known size shows "downloaded of total" here.
            if (status.fileSize > 0 && !status.isConversion) {
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                BrowserUtils.formatFileSize(status.downloadLength)
                                        + " of " + BrowserUtils.formatFileSize(status.fileSize));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);


            } else if (status.fileSize == 0 && !status.isConversion) {
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                BrowserUtils.formatFileSize(status.downloadLength)
                                        + " of unknown");
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);

            } else if ((status.fileSizeApprox > 0 && status.isConversion) || status.type.contains("aac")) {

                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                String.format("%.1f", status.percent) + "% of ~" +
                                        BrowserUtils.formatFileSize(status.fileSizeApprox));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            } else if (status.fileSizeApprox > 0) {

                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(
                                String.format("%.1f", status.percent) + "% of ~" +
                                        BrowserUtils.formatFileSize(status.fileSizeApprox));
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            } else {

                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvSize)
                        .setText(String.format("%.1f", status.percent) + "%");
                ((AppCompatTextView) BindingViewHolder.getBinding(holder).tvFullSize).setVisibility(View.GONE);
            }


        }

    }
}
