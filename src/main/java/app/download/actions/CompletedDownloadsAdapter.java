/*
 * Shows completed downloads in a RecyclerView, binding each row's name, size, relative
 * modification time and a type icon or Glide thumbnail. A multi-select mode runs alongside it:
 * showSelectionToolbar swaps the top toolbar and tabs for a select-all toolbar, and while
 * selectAllToolbar is non-null onBindViewHolder shows row checkboxes and swaps in selection click
 * listeners; hideSelectionToolbar reverses this and clears selectedItems. selectedItems is keyed
 * by position in downloads, and deleteSelected turns those keys back into beans before handing
 * them to the fragment. Popup menu actions go through handleMenuItem, whose dialogs call back into
 * the static helpers here and into the fragment and its download task manager.
 */
package app.download.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import app.browser.BrowserUtils;
import app.browser.UrlUtils;
import app.browser.data2.SettingsStore;
import app.databinding.DownloadedItemBinding;
import download.storage.SliceInfo;
import playlist.M3u8Segment;
import app.menu.MenuDialogs;
import util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CompletedDownloadsAdapter extends RecyclerView.Adapter {

    private final String tag = CompletedDownloadsAdapter.class.getSimpleName();
    private final Activity activity;
    private final CompletedDownloadedListFragment fragment;
    /**
     * Handed out only through getLock; nothing in this class synchronizes on it.
     */
    private final Object lock = new Object();
    /**
     * Cleared and set to null by replaceDownloads; no other method in this class reads or writes
     * it.
     */
    ArrayList filteredList;
    Toolbar topToolbar;
    TabLayout tabLayout;
    /**
     * Stays null until replaceDownloads or assignDownloads sets it, and getItemCount dereferences
     * it, so a list must be set before the RecyclerView asks for its count.
     */
    private List downloads = null;
    /**
     * Keys are positions in downloads and every stored value is true, because toggleItemSelection
     * deletes a key instead of storing false; size() is therefore the number of selected rows.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Non-null only between showSelectionToolbar and hideSelectionToolbar, and onBindViewHolder
     * uses that as its selection-mode flag.
     */
    private Toolbar selectAllToolbar;
    private TextView selectedCountText;
    private CheckBox selectAllCheckBox;
    private DownloadFilter filter;

    public CompletedDownloadsAdapter(FragmentActivity activity, CompletedDownloadedListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // The array must exist before the next call, because hideSelectionToolbar clears it.
        this.selectedItems = new SparseBooleanArray();
        this.selectAllToolbar = null;
        // Runs at construction, so the activity's layout must already hold the top toolbar, tab
        // layout and select-all toolbar views; a null lookup would throw here.
        hideSelectionToolbar();
    }

    /**
     * Creates one DownloadFilter on first use and returns that same instance on every later call.
     */
    public final Filter getFilter() {
        if (filter == null) {
            filter = new DownloadFilter(0, this);
        }
        return filter;
    }

    /**
     * The old list is emptied in place, so anyone still holding it (for example through
     * getDownloads) sees it empty. The new list is a copy, so later changes to the caller's list
     * do not reach the adapter. selectedItems is not touched here.
     */
    public final void replaceDownloads(List list) {
        final List currentDownloads = downloads;
        if (currentDownloads != null) {
            currentDownloads.clear();
        }
        if (filteredList != null) {
            filteredList.clear();
            filteredList = null;
        }
        downloads = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public final void showSelectionToolbar() {
        topToolbar = activity.findViewById(R.id.top_toolbar);
        tabLayout = activity.findViewById(R.id.download_tab_layout);
        // The tabs become INVISIBLE rather than GONE, so they keep their space while the
        // select-all toolbar shows.
        topToolbar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.INVISIBLE);
        selectAllToolbar = activity.findViewById(R.id.select_all_toolbar);
        selectedCountText = selectAllToolbar.findViewById(R.id.select_all_text);
        selectAllCheckBox = selectAllToolbar.findViewById(R.id.select_all_checkbox);
        TextView deleteButton = selectAllToolbar.findViewById(R.id.delete_button);
        selectAllToolbar.setVisibility(View.VISIBLE);
        selectedCountText.setVisibility(View.VISIBLE);
        selectAllCheckBox.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        // Listeners are set again on every call; each new one replaces the previous one.
        selectAllToolbar.setOnClickListener(__ -> toggleSelectAll(this));
        deleteButton.setOnClickListener(__ -> showDeleteSelectedDialog(this));
        // The back button is wired only when the toolbar layout contains it.
        if (selectAllToolbar.findViewById(R.id.download_back_button) != null) {
            RelativeLayout backButton = selectAllToolbar.findViewById(R.id.download_back_button);
            backButton.setClickable(true);
            backButton.setOnClickListener(v -> goBack(this));
        }
    }

    public final void hideSelectionToolbar() {
        topToolbar = activity.findViewById(R.id.top_toolbar);
        tabLayout = activity.findViewById(R.id.download_tab_layout);
        topToolbar.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        selectAllToolbar = activity.findViewById(R.id.select_all_toolbar);
        selectedCountText = selectAllToolbar.findViewById(R.id.select_all_text);
        selectAllCheckBox = selectAllToolbar.findViewById(R.id.select_all_checkbox);
        TextView deleteButton = selectAllToolbar.findViewById(R.id.delete_button);
        selectAllToolbar.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        selectAllCheckBox.setVisibility(View.GONE);
        selectAllCheckBox.setChecked(false);
        deleteButton.setVisibility(View.GONE);
        // Clearing the field exits selection mode for onBindViewHolder; the local view fields
        // looked up above stay valid, so the count text can still be reset below.
        selectAllToolbar = null;

        selectedItems.clear();
        // In "%1s %2s" the digits are minimum widths, not argument indexes; the two arguments are
        // used in order, giving for example "0 Selected".
        selectedCountText.setText(String.format("%1s %2s", selectedItems.size(), fragment.getString(R.string.selected)));
    }

    /**
     * Flips one position: a selected key is deleted, an unselected one is stored as true. Example:
     * with three downloads and positions 0 and 2 selected, toggling 1 makes size() 3, which equals
     * downloads.size(), so the select-all box becomes checked.
     */
    public final void toggleItemSelection(int position) {
        boolean checked = !selectedItems.get(position);
        if (checked) {
            selectedItems.put(position, checked);
        } else {
            selectedItems.delete(position);
        }

        // Every row is rebound so that each checkbox reflects the new selection.
        notifyDataSetChanged();
        if (selectedItems.size() == downloads.size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
        selectedCountText.setText(String.format("%1s %2s", selectedItems.size(), fragment.getString(R.string.selected)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The position comes from the holder rather than the parameter i, and the same value is
        // later captured by the row's listeners.
        final int position = holder.getAdapterPosition();
        final DownloadBean download = (DownloadBean) downloads.get(position);
        if (download == null)
            return;
        final DownloadViewHolder itemHolder = (DownloadViewHolder) holder;
        DownloadViewHolder.getBinding(itemHolder).tvTitle.setText(download.getFileName());
        // formatModifiedTime may turn the size text red for a just-finished file, so the cached
        // original color is restored first; otherwise a recycled row would stay red.
        resetSizeColor(DownloadViewHolder.getBinding(itemHolder).tvSize);
        DownloadViewHolder.getBinding(itemHolder).tvSize.setText(BrowserUtils.formatFileSize(
                download.getTotalFile_size()) + " | " + formatModifiedTime(download.getModifiedTime(), DownloadViewHolder.getBinding(itemHolder).tvSize));

        // These normal-mode listeners are set first. In selection mode the checks further down
        // replace them for writable rows.
        DownloadViewHolder.getBinding(itemHolder).container.setOnClickListener(new DownloadClickListener(0, this, download));
        DownloadViewHolder.getBinding(itemHolder).container.setOnLongClickListener(new DownloadLongClickListener(this, position));
        DownloadViewHolder.getBinding(itemHolder).ivOptions.setOnClickListener(new DownloadItemClickListener(this, download, position, itemHolder));

        try {

            // Extension including the leading dot, or empty when the path has none
            String extension = download.getFile_path().lastIndexOf(".") > 0 ? download.getFile_path().substring(download.getFile_path().lastIndexOf(".")) : "";
            // Example: ".pdf" is looked up without its dot and gives "application/pdf". ".m3u8" is
            // forced to "video". No extension gives null, and so does an unknown extension, and
            // null is then treated as "video" on the next line.
            String type = extension.length() > 0 ? extension.equals(".m3u8") ? "video" : MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension.substring(1)) : null;

            final String fileType = (type != null) ? type.toLowerCase() : "video";
            // Cancels any pending Glide load for this recycled ImageView, so an earlier row's
            // thumbnail cannot land on this one.
            Glide.with(DownloadViewHolder.getBinding(itemHolder).ivThumbnail).clear(DownloadViewHolder.getBinding(itemHolder).ivThumbnail);
            if (fileType.isEmpty()) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_default_file));
            } else if (fileType.contains("video") || (fileType.contains("image") && !fileType.contains("gif"))) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.video_preview));
            } else if (fileType.contains("audio")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_downloaded_music_icon));
            } else if (fileType.contains("gif")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_gif));
            } else if (fileType.contains("compressed")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_zip));
            } else if (fileType.contains("pdf")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_pdf));
            } else if (fileType.contains("text")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_txt));
            } else if (fileType.contains("document")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_downloaded_document_icon));
            } else if (fileType.contains("android")) {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageResource(0);
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_apk));
            } else {
                DownloadViewHolder.getBinding(itemHolder).ivThumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icons_default_file));
            }


            String path = download.getFile_path();

            // For playlists, load the thumbnail from a slice instead of the playlist file
            if (extension.equals(".m3u8")) {
                // A playlist's slices are looked up by the download's token; the second slice is
                // used when there are two or more, otherwise the first.
                ArrayList list = fragment.downloadTaskManager.getSlices(download.getRS().token);
                if (list != null && !list.isEmpty()) {
                    path = ((SliceInfo) list.get(0)).sliceUrl;
                    if (list.size() > 1) path = ((SliceInfo) list.get(1)).sliceUrl;
                } else {
                    // With no recorded slices, the first segment URI of the playlist file is used
                    // instead. An empty playlist makes get(0) throw, and the catch below keeps the
                    // icon already set.
                    path = ((M3u8Segment) FileUtils.readPlaylist(download.getFile_path()).get(0)).getUri();
                }
            }

            // Only the types that got the preview drawable above load a thumbnail. Glide shows
            // that same drawable as placeholder and on error, and DiskCacheStrategy.ALL caches
            // both the original and the transformed image.
            if (fileType.contains("video") || (fileType.contains("image") && !fileType.contains("gif"))) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(DownloadViewHolder.getBinding(itemHolder).ivThumbnail)
                        .load(path)
                        .error(R.drawable.video_preview);
                final RequestBuilder<Drawable> requestBuilder1 = requestBuilder.placeholder(R.drawable.video_preview);
                RequestBuilder<Drawable> requestBuilder2 = requestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder2.into(DownloadViewHolder.getBinding(itemHolder).ivThumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checkboxes show only in selection mode and only for writable downloads; read-only rows
        // keep the normal click listeners set above.
        if (selectAllToolbar != null) {
            if (download.canWrite) {
                DownloadViewHolder.getBinding(itemHolder).checkbox.setVisibility(View.VISIBLE);
                // SparseBooleanArray.get returns false for a missing key, so unselected rows show
                // unchecked.
                DownloadViewHolder.getBinding(itemHolder).checkbox.setChecked(selectedItems.get(position));
                DownloadViewHolder.getBinding(itemHolder).container.setOnClickListener(new AdapterClickListener(this, position, 0));
                DownloadViewHolder.getBinding(itemHolder).ivOptions.setOnClickListener(new AdapterClickListener(this, position, 1));
            } else {
                DownloadViewHolder.getBinding(itemHolder).checkbox.setVisibility(View.GONE);
            }
        } else {
            DownloadViewHolder.getBinding(itemHolder).checkbox.setVisibility(View.GONE);
        }
        // The checkbox gets its listener on every bind, even while it is hidden.
        DownloadViewHolder.getBinding(itemHolder).checkbox.setOnClickListener(new AdapterClickListener(this, position, 2));
    }

    /**
     * On the first bind the view's original colors are stored in its tag, and on later binds they
     * are restored from it. This relies on nothing else using this TextView's tag.
     */
    private static void resetSizeColor(TextView sizeView) {
        if (sizeView.getTag() instanceof ColorStateList) {
            sizeView.setTextColor((ColorStateList) sizeView.getTag());
        } else {
            sizeView.setTag(sizeView.getTextColors());
        }
    }

    /**
     * Builds a relative label for a timestamp, using the default time zone and locale. Today
     * within 2 minutes gives "just now" and turns textView red, which also covers timestamps later
     * today than now. Within the hour, 30 minutes gives "30 minutes ago". Later today uses rounded
     * hours, so 89 minutes gives 1 and 90 gives 2. Yesterday adds "hh:mm aa", the same year uses
     * "dd MMM 'at' hh:mm aa", and older dates use the full date and time.
     */
    private String formatModifiedTime(long modifiedTime, TextView textView) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
        SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM yyyy");
        SimpleDateFormat monthFormatterDate = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat monthFormatterDate_ = new SimpleDateFormat("dd MMM 'at' hh:mm aa");
        SimpleDateFormat monthFormatterTime = new SimpleDateFormat("dd MMM yyyy hh");
        SimpleDateFormat hourFormat = new SimpleDateFormat("hh");

        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(modifiedTime);

        Calendar yesterdayCal = Calendar.getInstance();
        // The yesterday test takes the day from exactly 24 hours before now.
        yesterdayCal.setTimeInMillis(new Date().getTime() - 1000 * 60 * 60 * 24);

        // "Today" means the timestamp and now print the same "dd MMM yyyy" string.
        if (monthFormatterDate.format(tempCal.getTime()).equals(monthFormatterDate.format(new Date().getTime()))) {
            if (modifiedTime + 2 * 60 * 1000 > new Date().getTime()) {
                textView.setTextColor(activity.getResources().getColor(R.color.red));
                return fragment.getString(R.string.just_now);
            }
            if (modifiedTime + 60 * 60 * 1000 > new Date().getTime()) {
                return String.format("%1s %2s", Math.round((new Date().getTime() - tempCal.getTimeInMillis()) / (double) (60 * 1000)), fragment.getString(R.string.minutes_ago));
            }
            return String.format("%1s %2s", Math.round((new Date().getTime() - tempCal.getTimeInMillis()) / (double) (60 * 60 * 1000)), fragment.getString(R.string.hours_ago));
        }

        if (monthFormatterDate.format(tempCal.getTime()).equals(monthFormatterDate.format(yesterdayCal.getTime()))) {
            return String.format("%1s %2s", fragment.getString(R.string.yesterday_at), timeFormat.format(tempCal.getTime()));
        }
        if (yearFormatter.format(tempCal.getTime()).equals(yearFormatter.format(new Date().getTime()))) {
            return monthFormatterDate_.format(tempCal.getTimeInMillis());
        }
        return dateFormat.format(tempCal.getTime());
    }

    public static void showPopupMenu(final CompletedDownloadsAdapter completedDownloadsAdapter,
                                     final DownloadBean download,
                                     int position, DownloadViewHolder itemHolder) {
        AppCompatImageView view = DownloadViewHolder.getBinding(itemHolder).ivOptions;
        try {
            // Rename is always hidden here, and delete shows only for writable downloads. Any
            // exception while building the menu is printed, and no menu is shown.
            PopupMenu popup = new PopupMenu(completedDownloadsAdapter.activity, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.downloaded_popup_menu, popup.getMenu());
            popup.getMenu().findItem(R.id.rename).setVisible(false);
            popup.getMenu().findItem(R.id.delete).setVisible(download.canWrite);

            popup.setOnMenuItemClickListener(new MultiActionHandler(position,completedDownloadsAdapter,download));
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every item id, including ids this method does not handle, except "go to
     * website" on a download with no RS, which returns false.
     */
    public static boolean handleMenuItem(
            CompletedDownloadsAdapter completedDownloadsAdapter, DownloadBean download,
            int position, MenuItem item) {
        final int itemId = item.getItemId();
        final Activity activity = completedDownloadsAdapter.activity;
        boolean result = true;
        if (itemId == R.id.open) {
            UrlUtils.openFile(completedDownloadsAdapter.activity, download.getFile_path());
        } else if (itemId == R.id.rename) {

            final Dialog dialog = new Dialog(activity);
            final View popUpViewNew = activity.getLayoutInflater().inflate(R.layout.bb_download_rename_popup, null);
            dialog.setContentView(popUpViewNew);

            TextView title = popUpViewNew.findViewById(R.id.title);
            final EditText message = popUpViewNew.findViewById(R.id.message);
            TextView confirmButton = popUpViewNew.findViewById(R.id.confirm_button);
            TextView cancelButton = popUpViewNew.findViewById(R.id.cancel_popup);

            Typeface font = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
            Typeface font_regular = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Regular.ttf");

            title.setTypeface(font);
            message.setTypeface(font_regular);
            confirmButton.setTypeface(font);
            cancelButton.setTypeface(font);
            confirmButton.setText(activity.getString(R.string.rename));

            // The extension is kept apart so that the user edits only the base name, and
            // confirmRename appends it again. Example: "clip.final.mp4" gives ext ".mp4" and
            // prefills "clip.final".
            final String ext = download.getFileName().substring(download.getFileName().lastIndexOf("."));
            message.setText(download.getFileName().substring(0, download.getFileName().lastIndexOf(".")));
            confirmButton.setOnClickListener(v -> confirmRename(completedDownloadsAdapter, message, ext, download, position, dialog, v));
            cancelButton.setOnClickListener(new DownloadClickListener(1, completedDownloadsAdapter, dialog));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            MenuDialogs.setDialogWidth(activity, dialog);
            message.setFocusableInTouchMode(true);
            // The show listener is set before show(), so it fires when the dialog first appears.
            dialog.setOnShowListener(new DialogShowListener(completedDownloadsAdapter, message));
            dialog.show();
        } else if (itemId == R.id.delete) {
            final Dialog dialog = new Dialog(activity);
            final View popUpViewNew = activity.getLayoutInflater().inflate(R.layout.popup_item, null);
            dialog.setContentView(popUpViewNew);

            TextView title = popUpViewNew.findViewById(R.id.title);
            TextView message = popUpViewNew.findViewById(R.id.message);
            TextView confirmButton = popUpViewNew.findViewById(R.id.confirm_button);
            TextView cancelButton = popUpViewNew.findViewById(R.id.cancel_popup);

            Typeface font = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
            Typeface font_regular = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Regular.ttf");

            title.setTypeface(font);
            message.setTypeface(font_regular);
            confirmButton.setTypeface(font);
            cancelButton.setTypeface(font);

            title.setText(download.getFileName());
            message.setText(R.string.do_you_want_to_delete_this_file);

            confirmButton.setOnClickListener(new DownloadDeleteClickListener(completedDownloadsAdapter, download, position, dialog));
            cancelButton.setOnClickListener(new DialogActionClickListener(completedDownloadsAdapter, dialog, 0));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            MenuDialogs.setDialogWidth(activity, dialog);
            dialog.show();
        } else if (itemId == R.id.gotowebsite) {
            if (download.getRS() != null) {
                // Opens the download's source domain in the main browser activity, then finishes
                // this activity.
                BrowserMainActivity.getInstance().loadUrl(download.getRS().domain, true, true);
                activity.finish();
            } else result = false;

        } else if (itemId == R.id.share) {
            BrowserUtils.shareFile(activity, download.getFile_path());
        } else if (itemId == R.id.details) {
            final Dialog dialog = new Dialog(activity);
            final View popUpViewNew = activity.getLayoutInflater().inflate(R.layout.download_file_detail_popup, null);
            dialog.setContentView(popUpViewNew);

            TextView tvFileName = popUpViewNew.findViewById(R.id.file_name);
            TextView tvFileSizeAndDate = popUpViewNew.findViewById(R.id.file_size);
            TextView tvLocation = popUpViewNew.findViewById(R.id.location);

            Typeface font = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
            Typeface font_regular = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Roboto-Regular.ttf");

            tvFileName.setTypeface(font_regular);
            tvFileSizeAndDate.setTypeface(font_regular);
            tvLocation.setTypeface(font_regular);

            tvFileName.setText(download.getFileName());
            // formatModifiedTime is given this dialog's TextView, so a recent file colors the
            // dialog text red, not a list row.
            tvFileSizeAndDate.setText(BrowserUtils.formatFileSize(download.getTotalFile_size()) + " | " + completedDownloadsAdapter.formatModifiedTime(download.getModifiedTime(), tvFileSizeAndDate));
            tvLocation.setText(download.getFile_path());
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            MenuDialogs.setDialogWidth(activity, dialog);
            dialog.show();
        }
        return result;
    }

    public static void goBack(CompletedDownloadsAdapter completedDownloadsAdapter) {
        // Delegates to the activity's back handling.
        completedDownloadsAdapter.activity.onBackPressed();
    }

    public static void openDownload(CompletedDownloadsAdapter completedDownloadsAdapter,
                                    DownloadBean downloadBean) {
        String filePath = downloadBean.getFile_path();
        UrlUtils.openFile(completedDownloadsAdapter.activity, filePath);
    }

    public static void hideKeyboardAndDismiss(
            CompletedDownloadsAdapter completedDownloadsAdapter, Dialog dialog, View v) {
        // The keyboard is hidden using the window token of the view passed in, before the dialog
        // is dismissed.
        InputMethodManager imm = (InputMethodManager) completedDownloadsAdapter.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.dismiss();
    }

    /**
     * Blank or whitespace-only input only shows a toast, and the dialog stays open. Otherwise the
     * untrimmed text plus ext becomes the new name, resolved against the configured download
     * location rather than the download's current path. The dialog closes whether or not a rename
     * happened.
     */
    public static void confirmRename(
            CompletedDownloadsAdapter completedDownloadsAdapter, EditText userInput,
            String ext, DownloadBean download, int position, Dialog dialog, View v) {
        Activity activity = completedDownloadsAdapter.activity;
        if (!userInput.getText().toString().trim().equals("")) {
            String newFileName = userInput.getText().toString() + ext;
            String mDirPath = SettingsStore.getInstance(activity).getDownloadLocation();
            File dir = new File(mDirPath);
            if (dir.exists()) {
                // change_to holds the file's current name in that directory, and from holds the
                // target name.
                File change_to = new File(dir, download.getFileName());
                File from = new File(dir, newFileName);
                // The file is renamed, and the stored name updated, only when the old file exists
                // in that directory and the rename succeeds. The in-memory row is updated whenever the
                // directory exists and no rename failed.
                boolean renamed = true;
                if (change_to.exists()) {
                    renamed = change_to.renameTo(from);
                    if (renamed) {
                        completedDownloadsAdapter.fragment.downloadTaskManager.updateTaskInfo(download.getFileName(), newFileName);
                    }
                }
                if (renamed) {
                    ((DownloadBean) completedDownloadsAdapter.downloads.get(position)).setFileName(newFileName);
                    ((DownloadBean) completedDownloadsAdapter.downloads.get(position)).setFile_path(from.getPath());
                    // The changed row is refreshed by rebinding the whole list.
                    completedDownloadsAdapter.notifyDataSetChanged();
                }
            }

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            dialog.dismiss();
        } else {
            Toast.makeText(activity, R.string.please_enter_valid_title, Toast.LENGTH_LONG).show();
        }
    }


    public static void showKeyboard(
            CompletedDownloadsAdapter completedDownloadsAdapter, EditText message) {
        message.setShowSoftInputOnFocus(true);
        message.requestFocus(0);
        InputMethodManager imm = (InputMethodManager) completedDownloadsAdapter.activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard open after focus is requested on the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showDeleteSelectedDialog(CompletedDownloadsAdapter completedDownloadsAdapter) {
        // An empty selection only shows a toast and opens no dialog.
        if (completedDownloadsAdapter.selectedItems.size() <= 0) {
            Toast.makeText(completedDownloadsAdapter.activity, R.string.select_any_item_delete, Toast.LENGTH_SHORT).show();
            return;
        }
        final Activity activity = completedDownloadsAdapter.activity;
        final Dialog dialog = new Dialog(activity);
        final View popUpViewNew = activity.getLayoutInflater().inflate(R.layout.popup_item, null);
        dialog.setContentView(popUpViewNew);
        Typeface font = Typeface.createFromAsset(completedDownloadsAdapter.activity.getApplicationContext().getAssets(), "Roboto-Medium.ttf");
        TextView title = popUpViewNew.findViewById(R.id.title);
        title.setTypeface(font);
        Typeface font_regular = Typeface.createFromAsset(completedDownloadsAdapter.activity.getApplicationContext().getAssets(), "Roboto-Regular.ttf");
        TextView message = popUpViewNew.findViewById(R.id.message);
        message.setTypeface(font_regular);
        TextView confirmButton = popUpViewNew.findViewById(R.id.confirm_button);
        confirmButton.setTypeface(font);
        TextView cancelButton = popUpViewNew.findViewById(R.id.cancel_popup);
        cancelButton.setTypeface(font);
        message.setText(R.string.do_you_want_to_delete_downloads_selected);
        // Confirm and cancel share one listener class, told apart by the numbers 1 and 2.
        confirmButton.setOnClickListener(new DialogActionClickListener(completedDownloadsAdapter, dialog, 1));
        cancelButton.setOnClickListener(new DialogActionClickListener(completedDownloadsAdapter, dialog, 2));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        MenuDialogs.setDialogWidth(activity, dialog);
        dialog.show();
    }

    /**
     * The fragment deletes the download first. Selection mode is then exited, which clears
     * selectedItems so that its positions do not outlive the removal. Finally the bean is removed
     * from the list by equals() and every row is rebound.
     */
    static void removeDownload(CompletedDownloadsAdapter completedDownloadsAdapter, DownloadBean download) {
        completedDownloadsAdapter.fragment.deleteDownload(download);
        completedDownloadsAdapter.hideSelectionToolbar();
        completedDownloadsAdapter.downloads.remove(download);
        completedDownloadsAdapter.notifyDataSetChanged();
    }

    public static void toggleSelectAll(CompletedDownloadsAdapter completedDownloadsAdapter) {
        // A checked box means everything is selected, so the click clears the selection. Otherwise
        // every position 0 to size-1 is marked; with four downloads that gives keys 0 to 3 and the
        // text "4 Selected".
        boolean selectAll = completedDownloadsAdapter.selectAllCheckBox.isChecked();
        Fragment fragment = completedDownloadsAdapter.fragment;

        if (selectAll) {
            completedDownloadsAdapter.selectedItems.clear();
            completedDownloadsAdapter.selectAllCheckBox.setChecked(false);
            completedDownloadsAdapter.selectedCountText
                    .setText(String.format("%1s %2s", "0", fragment.getString(R.string.selected)));
        } else {
            completedDownloadsAdapter.selectedItems.clear();
            for (int i = 0; i < completedDownloadsAdapter.downloads.size(); i++) {
                completedDownloadsAdapter.selectedItems.put(i, true);
            }
            completedDownloadsAdapter.selectAllCheckBox.setChecked(true);
            completedDownloadsAdapter.selectedCountText
                    .setText(String.format("%1s %2s", completedDownloadsAdapter.downloads.size(), fragment.getString(R.string.selected)));
        }
        // Like the other selection changes, this rebinds every row so that the checkboxes match.
        completedDownloadsAdapter.selectAllToolbar.invalidate();
        completedDownloadsAdapter.notifyDataSetChanged();
    }

    /**
     * Positions are turned into beans before the fragment changes anything, while the keys still
     * match rows in downloads. keyAt walks the keys in ascending order, and every key must be
     * below downloads.size().
     */
    static void deleteSelected(CompletedDownloadsAdapter completedDownloadsAdapter,
                               SparseBooleanArray selectedItems) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < selectedItems.size(); i++) {
            arrayList.add((DownloadBean) completedDownloadsAdapter.downloads.get(selectedItems.keyAt(i)));
        }

        completedDownloadsAdapter.fragment.removeDownloads(arrayList);
    }

    @Override
    public final int getItemCount() {
        List list = downloads;
        // Throws if downloads is still null.
        return list.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so it identifies where a row is, not which download it
        // holds.
        return (long) position;
    }

    static void getTag(CompletedDownloadsAdapter completedDownloadsAdapter) {
        String tag = completedDownloadsAdapter.tag;
    }

    static CompletedDownloadedListFragment getFragment(CompletedDownloadsAdapter completedDownloadsAdapter) {
        return completedDownloadsAdapter.fragment;
    }

    static List getDownloads(CompletedDownloadsAdapter completedDownloadsAdapter) {
        return completedDownloadsAdapter.downloads;
    }

    static Object getLock(CompletedDownloadsAdapter completedDownloadsAdapter) {
        return completedDownloadsAdapter.lock;
    }

    /**
     * Unlike replaceDownloads, this stores the given list itself, without copying, clearing or
     * notifying, so the caller has to trigger a refresh.
     */
    static void assignDownloads(CompletedDownloadsAdapter completedDownloadsAdapter, List list) {
        completedDownloadsAdapter.downloads = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the parent to be a RecyclerView.
        return new DownloadViewHolder(DownloadedItemBinding.inflate(LayoutInflater.from(parent.getContext()), (RecyclerView) parent));
    }


}
