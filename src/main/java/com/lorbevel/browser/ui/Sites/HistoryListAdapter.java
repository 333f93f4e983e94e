/*
 * Shows browsing history in a RecyclerView as header rows, marked by the url "HEAD", each followed
 * by its history rows, and supports collapsing sections and a multi-select delete mode. A
 * collapsed section's rows are moved out of items into the sections map under the header's title,
 * so an empty entry there means the section is expanded; selection counts, toggling and deletion
 * all look in both places. Selection mode is on once bindViews or enterSelectionMode has found the
 * selection toolbar: after that, bound rows show checkboxes and clicks toggle selection instead of
 * returning a URL. The static helpers receive the adapter and act on its state for the click
 * listeners.
 */
package com.lorbevel.browser.ui.Sites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuClickListener;
import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.HistoryBean;
import com.google.android.material.tabs.TabLayout;
import app.speeddial.ui.DialogDismissListener;
import video.download.LoadingManager;
import video.download.ThumbnailLoadTask;
import app.browser.ImageUtils;
import app.suggestion.ClickDispatcher;
import app.suggestion.LongClickDispatcher;
import selection.SelectionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryListAdapter extends RecyclerView.Adapter {

  ArrayList pendingItems;
  /**
   * Maps each header title to the rows hidden while that section is collapsed; the four keys are
   * created in the constructor and in setItems, so a header title must match one of them or
   * sections.get returns null.
   */
  HashMap<String, List<HistoryBean>> sections;
  Toolbar toolbar;
  private CheckBox selectAllCheckBox;
  TabLayout tabLayout;
  private BookmarkHistoryFilter filter;
  private final Object lock = new Object();
  List<HistoryBean> items;
  private final Activity activity;
  private final HistoryFragment fragment;
  /**
   * Fallback icon handed to the thumbnail task for rows that have no stored favicon bytes.
   */
  private final Bitmap defaultIcon;
  private Toolbar selectionToolbar;
  private TextView selectAllText;
  /**
   * Adapter position last recorded by rememberHeaderPosition or rememberItemPosition; zero until
   * one of them runs.
   */
  private int selectedPosition;

  public HistoryListAdapter(ArrayList items, Activity activity, HistoryFragment fragment) {
    this.items = items;
    this.activity = activity;
    this.fragment = fragment;
    this.defaultIcon = ImageUtils.loadBitmap(activity, R.drawable.ic_webpage, false);
    this.sections = new HashMap<>();
    // Every section starts empty, so every header begins expanded.
    this.sections.put(activity.getString(R.string.history_header_header_title_message), new ArrayList<>());
    this.sections.put("Yesterday", new ArrayList<>());
    this.sections.put("Two Days Ago", new ArrayList<>());
    this.sections.put("Old History", new ArrayList<>());
  }

  @Override
  public int getItemViewType(int j) {
    // Header rows are view type 0 and history rows are type 1; onCreateViewHolder inflates the
    // header layout for anything other than 1.
    return items.get(j).getUrl().equals("HEAD") ? 0 : 1;
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Clears the long-click listener, so a recycled holder keeps none until onBindViewHolder sets
    // a new one.
    holder.itemView.setOnLongClickListener(null);
  }

  public Filter getFilter() {
    // Created on first use and reused on later calls.
    if (filter == null) filter = new BookmarkHistoryFilter(1, this);
    return filter;
  }

  public HistoryBean getItem(int position) {
    // Returns null for a null list or for a position at or past the end; a negative position still
    // throws.
    return items != null && items.size() > position ? items.get(position) : null;
  }

  /**
   * Counts only rows currently in items, header rows included, and ignores rows hidden in
   * collapsed sections; countSelected counts the other way round.
   */
  public int countSelectedItems() {
    int count = 0;
    for (HistoryBean item : items) {
      if (item.isIsSelected()) {
        count++;
      }
    }
    return count;
  }

  /**
   * The flag works against its name: false marks every row, headers and hidden section rows alike,
   * as selected and checks the select-all box, while true clears them all and unchecks it.
   */
  public void setAllSelected(boolean selected) {
    if (!selected) {
      for (HistoryBean item : items) {
        item.setIsSelected(true);
        if (item.getUrl().equals("HEAD")) {
          for (HistoryBean items : sections.get(item.getTitle())) {
            items.setIsSelected(true);
          }
        }
      }
      selectAllCheckBox.setChecked(true);
    } else {
      for (HistoryBean item : items) {
        item.setIsSelected(false);
        if (item.getUrl().equals("HEAD")) {
          for (HistoryBean items : sections.get(item.getTitle())) {
            items.setIsSelected(false);
          }
        }
      }
      selectAllCheckBox.setChecked(false);
    }
    // The label uses countSelected, so hidden rows count but header rows don't; a count of zero
    // shows the plain select-all text instead.
    if (countSelected() == 0) {
      selectAllText.setText(
              activity.getResources().getString(R.string.activity_sites_select_all_text_message));
    } else {
      selectAllText.setText(
              countSelected() + " " + activity.getResources().getString(R.string.selected));
    }
    selectionToolbar.invalidate();
    notifyDataSetChanged();
  }

  public void setItems(List items) {
    // Swaps in the new list without notifying the view and resets every section to empty, so all
    // headers read as expanded and rows that were hidden are no longer held in the map.
    this.items = items;
    this.sections.clear();
    this.sections.put(activity.getString(R.string.history_header_header_title_message), new ArrayList<>());
    this.sections.put("Yesterday", new ArrayList<>());
    this.sections.put("Two Days Ago", new ArrayList<>());
    this.sections.put("Old History", new ArrayList<>());
  }

  /**
   * Looks up the selection, toolbar and tab views and then clears any selection; it has to run
   * before setAllSelected or toggleItemSelection, which write to these views. Because it sets
   * selectionToolbar, rows bound afterwards show checkboxes.
   */
  public void bindViews() {
    selectionToolbar = activity.findViewById(R.id.select_all);
    selectAllText = selectionToolbar.findViewById(R.id.select_all_text);
    selectAllCheckBox = selectionToolbar.findViewById(R.id.select_all_checkbox);
    toolbar = activity.findViewById(R.id.toolbar);
    tabLayout = activity.findViewById(R.id.tab_layout);
    setAllSelected(true);
  }

  /**
   * Finds the same views as bindViews, then swaps the normal toolbar and tabs for the selection
   * toolbar; a non-null selectionToolbar is what onBindViewHolder and the click handlers treat as
   * selection mode.
   */
  public void enterSelectionMode() {
    selectionToolbar = activity.findViewById(R.id.select_all);
    selectAllText = selectionToolbar.findViewById(R.id.select_all_text);
    selectAllCheckBox = (CheckBox) selectionToolbar.findViewById(R.id.select_all_checkbox);
    TextView deleteButton = (TextView) selectionToolbar.findViewById(R.id.delete_button);
    toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    tabLayout = activity.findViewById(R.id.tab_layout);
    // Hide the default menu and show the selection toolbar
    toolbar.setVisibility(View.GONE);
    tabLayout.setVisibility(View.GONE);
    selectionToolbar.setVisibility(View.VISIBLE);
    // Set up listeners for the toolbar
    selectionToolbar.setOnClickListener(new SelectionClickListener(this, 0));
    deleteButton.setOnClickListener(new SelectionClickListener(this, 1));
  }

  /**
   * Flips the row at position. For a header, the new state goes to its whole section: to the
   * visible rows up to the next header when expanded, or to the hidden rows plus the header itself
   * when collapsed. A history row changes only itself.
   */
  public void toggleItemSelection(int position) {
    if (!items.get(position).isIsSelected()) {
      if (items.get(position).getUrl().equals("HEAD")) {
        if (sections.get(items.get(position).getTitle()).isEmpty()) {
          // Stops at the next header or at the end of the list, so only this section's rows
          // change.
          for (int i = position + 1;
               i < items.size() && !items.get(i).getUrl().equals("HEAD");
               i++) {
            items.get(i).setIsSelected(true);
          }
        } else {
          for (HistoryBean items : sections.get(items.get(position).getTitle())) {
            items.setIsSelected(true);
          }
          items.get(position).setIsSelected(true);
        }
      } else {
        items.get(position).setIsSelected(true);
      }
    } else {
      if (items.get(position).getUrl().equals("HEAD")) {
        if (sections.get(items.get(position).getTitle()).isEmpty()) {
          for (int i = position + 1;
               i < items.size() && !items.get(i).getUrl().equals("HEAD");
               i++) {
            items.get(i).setIsSelected(false);
          }
        } else {
          for (HistoryBean items : sections.get(items.get(position).getTitle())) {
            items.setIsSelected(false);
          }
          items.get(position).setIsSelected(false);
        }
      } else {
        items.get(position).setIsSelected(false);
      }
    }
    try {
      // Each header takes the selection state of the last item in its section
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i).getUrl().equals("HEAD")) {
          boolean currentState;
          boolean update = true;
          // Example: an expanded section with rows A and B where only A is selected leaves its
          // header unselected, because B is last. An expanded header with no rows keeps its own
          // flag, since update stays false.
          if (sections.get(items.get(i).getTitle()).isEmpty()) {
            update = false;
            currentState = false;
            for (int j = i + 1;
                 j < items.size() && !items.get(j).getUrl().equals("HEAD");
                 j++) {
              currentState = items.get(j).isIsSelected();
              update = true;
            }
          } else {
            currentState = false;
            for (HistoryBean item : sections.get(items.get(i).getTitle())) {
              currentState = item.isIsSelected();
              update = true;
            }
          }
          if (update) {
            items.get(i).setIsSelected(currentState);
          }
        }
      }
    } catch (Exception e) {
      // Any exception here, such as a header title with no key in sections, is only printed, and
      // the refresh below still runs.
      e.printStackTrace();
    }
    notifyDataSetChanged();
    // The box is checked only when every visible row, header rows included, is selected.
    selectAllCheckBox.setChecked(countSelectedItems() == items.size());
    selectAllText.setText(
            countSelected()
                    + " "
                    + activity.getResources().getString(R.string.selected));
  }

  /**
   * Counts selected history rows: the hidden rows under each collapsed header plus the selected
   * visible rows. Header rows themselves are never counted. This is the number shown next to the
   * selected label.
   */
  private int countSelected() {
    int count = 0;
    for (HistoryBean item : items) {
      if (item.getUrl().equals("HEAD")) {
        for (HistoryBean items : sections.get(item.getTitle())) {
          if (items.isIsSelected()) {
            count++;
          }
        }
      } else {
        if (item.isIsSelected()) {
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // A null bean skips binding and leaves the holder with its previous contents.
    HistoryBean bean = items.get(position);
    if (this.sections == null || bean == null) {
      return;
    }
    if (bean.getUrl().equals("HEAD")) {
      HistoryHeaderViewHolder headerHolder = (HistoryHeaderViewHolder) holder;
      headerHolder.bean = bean;
      headerHolder.headerTitle.setText(bean.getTitle());
      // An empty section means expanded, so the arrow reflects that state; toggleSection swaps
      // between the same two images.
      if (sections.get(bean.getTitle()).isEmpty()) {
        headerHolder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
      } else {
        headerHolder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl);
      }

      // Checkboxes appear only in selection mode and mirror each row's stored flag.
      if (selectionToolbar != null) {
        headerHolder.checkbox.setVisibility(View.VISIBLE);
        headerHolder.checkbox.setChecked(bean.isIsSelected());
      } else {
        headerHolder.checkbox.setVisibility(View.GONE);
      }
      headerHolder
              .itemView
              .setOnLongClickListener(new LongClickDispatcher(this, headerHolder, 6));
      headerHolder
              .daysLayout
              .setOnClickListener(new MenuClickListener(4, this, bean, headerHolder));
      headerHolder
              .itemView
              .setOnClickListener(new ClickDispatcher(15, this, headerHolder));
    } else {
      HistoryViewHolder itemHolder = (HistoryViewHolder) holder;
      // Stored favicon bytes are decoded again on every bind; without them, a ThumbnailLoadTask on
      // the shared LoadingManager executor fills the icon, with defaultIcon as its fallback.
      if (bean.getBitmap() != null) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(
                bean.getBitmap(),
                0,
                bean.getBitmap().length
        );
        itemHolder.icon.setImageBitmap(bitmap);
      } else {
        if (!itemHolder.url.equals("HEAD")) {
          ImageView icon = itemHolder.icon;
          HistoryBean info = bean;
          Bitmap fallback = defaultIcon;
          int mode = BrowserApplication.mode;
          BrowserApplication app = (BrowserApplication) activity.getApplicationContext();
          new ThumbnailLoadTask(icon, info, fallback, app).executeOnExecutor(LoadingManager.getExecutor(), new Void[0]);
        }
      }
      itemHolder.title.setText(bean.getTitle());
      itemHolder.url.setText(bean.getUrl());
      if (selectionToolbar != null) {
        itemHolder.checkbox.setVisibility(View.VISIBLE);
        itemHolder.checkbox.setChecked(bean.isIsSelected());
      } else {
        itemHolder.checkbox.setVisibility(View.GONE);
      }

      itemHolder
              .itemView
              .setOnLongClickListener(new LongClickDispatcher(this, itemHolder, 7));
      itemHolder
              .itemView
              .setOnClickListener(new ClickDispatcher(16, this, itemHolder));
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // View type 1 gets the bookmark_item layout, which is reused for history rows; every other
    // type gets the header layout.
    if (viewType == 1) {
      View view =
              LayoutInflater.from(parent.getContext())
                      .inflate(
                              R.layout.bookmark_item,
                              parent,
                              false);
      return new HistoryViewHolder(view);
    }
    View view =
            LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.history_header,
                            parent,
                            false);
    return new HistoryHeaderViewHolder(view);
  }

  /**
   * Shows a toast when no visible row is selected; otherwise it opens a dialog at the bottom of
   * the screen whose message depends on whether select-all is checked. The count covers visible
   * rows only, so a collapsed section counts through its header's flag.
   */
  public static void showDeleteConfirmation(HistoryListAdapter historyListAdapter) {
    int selectedItems = historyListAdapter.countSelectedItems();
    if (selectedItems == 0) {
      Toast.makeText(
                      historyListAdapter.activity,
                      historyListAdapter
                              .activity
                              .getResources()
                              .getString(R.string.select_items_to_delete),
                      Toast.LENGTH_SHORT)
              .show();
    } else {
      Dialog dialog = new Dialog(historyListAdapter.activity);
      View dialogView =
              historyListAdapter.activity.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
      dialog.setContentView(dialogView);
      TextView feedbackText = dialogView.findViewById(R.id.message);
      TextView confirmButton = dialogView.findViewById(R.id.confirm_button);
      TextView cancelButton = dialogView.findViewById(R.id.cancel_popup);

      if (historyListAdapter.selectAllCheckBox.isChecked()) {
        feedbackText.setText(R.string.popup_item_message);
      } else {
        feedbackText.setText(R.string.popup_selected_item_message);
      }
      confirmButton.setOnClickListener(new ClickDispatcher(17, historyListAdapter, dialog));
      cancelButton.setOnClickListener(new DialogDismissListener(dialog, 13));

      if (dialog.getWindow() != null) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
        // content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown only when it has a window.
        dialog.show();
      }
    }
  }

  /**
   * Gathers the selected rows, meaning the hidden rows of collapsed sections plus selected visible
   * rows but never header rows. It hands them to the fragment, then leaves selection mode on
   * screen and clears every flag.
   */
  public static void deleteSelected(HistoryListAdapter historyListAdapter, Dialog dialog) {
    HistoryListAdapter adapter = historyListAdapter;

    // Collect selected items
    ArrayList<HistoryBean> selectedItems = new ArrayList<>();
    for (HistoryBean item : adapter.items) {
      if (item.getUrl().equals("HEAD")) {
        // For headers, check the items kept in the collapsed section
        for (HistoryBean subItem : adapter.sections.get(item.getTitle())) {
          if (subItem.isIsSelected()) {
            selectedItems.add(subItem);
          }
        }
      } else {
        // For non-"HEAD" items, add if they are selected
        if (item.isIsSelected()) {
          selectedItems.add(item);
        }
      }
    }

    // Hand the selected items to the fragment
    adapter.fragment.deleteItems(selectedItems);

    // Reset UI elements
    adapter.selectAllText.setText(
            adapter.activity.getResources().getString(R.string.activity_sites_select_all_text_message));
    // Only the visibility changes here; the field keeps its value.
    if (adapter.selectionToolbar != null) {
      adapter.selectionToolbar.setVisibility(View.GONE);
    }
    adapter.toolbar.setVisibility(View.VISIBLE);
    adapter.tabLayout.setVisibility(View.VISIBLE);

    // Reset selection state
    adapter.setAllSelected(true);

    // Refresh the fragment
    HistoryFragment fragment = adapter.fragment;
    FragmentTransaction fragmentTransaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
    // Detaching and then re-attaching in one transaction makes the fragment rebuild its view after
    // the deletion.
    fragmentTransaction.detach(fragment);
    fragmentTransaction.attach(fragment);
    fragmentTransaction.commit();

    // Dismiss the dialog
    dialog.dismiss();
  }

  public static void onSelectAllToggled(HistoryListAdapter historyListAdapter) {
    // Passes the box's current state, which setAllSelected reads inverted: a checked box clears
    // everything and unchecks it, and an unchecked box selects everything.
    historyListAdapter.setAllSelected(historyListAdapter.selectAllCheckBox.isChecked());
  }

  /**
   * Collapses or expands the section under the given header. An empty entry in sections means
   * expanded, so its rows are moved out of items into the map; otherwise they are put back right
   * after the header and the entry is cleared.
   */
  public static void toggleSection(HistoryListAdapter adapter, HistoryBean bean, HistoryHeaderViewHolder holder) {
    if (adapter.sections.get(bean.getTitle()).isEmpty()) {
      int headerIndex = adapter.items.indexOf(holder.bean);
      int addIndex = headerIndex + 1;
      int addCount = 0;
      // Example: a header at index 3 with rows at 4, 5 and 6 and the next header at 7. Each
      // removal at 4 shifts the next row down, so three rows move and notifyItemRangeRemoved(4, 3)
      // follows.
      while (adapter.items.size() > addIndex &&
              !adapter.items.get(addIndex).getUrl().equals("HEAD")) {
        adapter.sections
                .get(bean.getTitle())
                .add(adapter.items.remove(addIndex));
        addCount++;
      }
      adapter.notifyItemRangeRemoved(addIndex, addCount);
      holder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl);
    } else {
      int headerIndex = adapter.items.indexOf(holder.bean);
      int insertIndex = headerIndex + 1;
      for (HistoryBean item : adapter.sections.get(bean.getTitle())) {
        // Inserting at a rising index keeps the rows in their stored order.
        adapter.items.add(insertIndex, item);
        insertIndex++;
      }
      adapter.notifyItemRangeInserted(headerIndex + 1, insertIndex - headerIndex - 1);
      holder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
      // The entry is cleared only after the rows are reinserted, so the empty entry marks the
      // section as expanded again.
      adapter.sections.get(bean.getTitle()).clear();
    }
  }

  /**
   * In selection mode a header click toggles its section and updates the toolbar title. Otherwise
   * it returns without doing anything, because the row at that position is a header and only
   * history rows return a URL.
   */
  public static void onHeaderClick(HistoryListAdapter adapter, HistoryHeaderViewHolder holder) {
    if (adapter.selectionToolbar != null) {
      adapter.toggleItemSelection(holder.getAdapterPosition());
      adapter.selectionToolbar.setTitle(
              adapter.countSelected()
                      + " "
                      + adapter.activity.getResources()
                              .getString(R.string.selected));
      adapter.selectionToolbar.invalidate();
      adapter.notifyDataSetChanged();
    } else {
      int position = holder.getAdapterPosition();
      if (adapter.items.get(position).getUrl().equals("HEAD")) {
        return;
      }
      Intent intent = new Intent();
      intent.putExtra("URL", adapter.items.get(position).getUrl());
      // -1 is RESULT_OK; the caller receives the chosen URL under the extra "URL", and this
      // activity closes.
      adapter.activity.setResult(-1, intent);
      adapter.activity.finish();
    }
  }

  /**
   * Gives code in this package access to the adapter's private lock object.
   */
  static Object getLock(HistoryListAdapter adapter) {
    return adapter.lock;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * In selection mode it toggles this row and refreshes the count in the title; otherwise it
   * returns the row's URL to the caller as RESULT_OK and finishes the activity.
   */
  public static void onItemClick(HistoryListAdapter adapter, HistoryViewHolder holder) {
    if (adapter.selectionToolbar != null) {
      adapter.toggleItemSelection(holder.getAdapterPosition());
      adapter.selectionToolbar.setTitle(
              adapter.countSelected()
                      + " "
                      + adapter.activity.getResources()
                              .getString(R.string.selected));
      adapter.selectionToolbar.invalidate();
      adapter.notifyDataSetChanged();
    } else {
      int position = holder.getAdapterPosition();
      String url = adapter.items.get(position).getUrl();
      Intent intent = new Intent();
      intent.putExtra("URL", url);
      adapter.activity.setResult(-1, intent);
      adapter.activity.finish();
    }
  }

  public static void rememberHeaderPosition(HistoryListAdapter adapter, HistoryHeaderViewHolder holder) {
    // Records the holder's position for getSelectedPosition; the method below does the same for
    // history rows.
    adapter.selectedPosition = holder.getAdapterPosition();
  }

  public static void rememberItemPosition(HistoryListAdapter adapter, HistoryViewHolder holder) {
    adapter.selectedPosition = holder.getAdapterPosition();
  }
}
