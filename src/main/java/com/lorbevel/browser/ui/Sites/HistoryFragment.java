/*
 * Shows browsing history in a RecyclerView, newest first, with date header rows, and lets the user
 * search, delete, share or multi-select entries. onCreateView binds the views, gets the shared
 * HistoryManager and installs the adapter, then calls refreshList, which rebuilds the items list
 * from the store, inserts headers, hands the list to the adapter and switches between the list and
 * the empty-state layout. The static handlers onContextMenuItemClick and onDeleteAllConfirmed
 * receive the fragment as an argument and work on its adapter, store and items. refreshList needs
 * onCreateView to have run first, because it uses the store, the adapter and the views set there.
 */
package com.lorbevel.browser.ui.Sites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookmarkHistoryBaseBean;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.view.CustomLinearLayoutManager;

import app.browser.data.HistoryManager;
import app.speeddial.ui.DialogDismissListener;
import app.suggestion.ClickDispatcher;
import recycler.RecyclerItemClickListener;
import sites.BookmarkItemClickListener;
import util.FileUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class HistoryFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;
    LinearLayout noItemLayout;
    TextView noHistoryMessage;
    ImageView emptyStatusImage;
    /**
     * Raw list mixing history entries and header rows; each refreshList call replaces it with a
     * new list. Header rows are HistoryBean objects too, built from "HEAD" and a title.
     */
    ArrayList items;
    HistoryListAdapter adapter;
    private RecyclerView historyList;
    private FragmentActivity activity;
    private HistoryManager historyStore;

    /**
     * Builds a bottom-anchored, full-width dialog listing delete, share and select, in the same
     * order as the codes 0, 1 and 2 that onContextMenuItemClick tests. No dialog appears before
     * onCreateView has set the activity, and any exception is printed and swallowed.
     */
    static void showContextMenu(HistoryFragment settingsStore) {
        try {
            if ( settingsStore.activity != null) {
                Dialog dialog = new Dialog(settingsStore.activity);
                View dialogView = settingsStore.activity.getLayoutInflater().inflate(R.layout.contextmenu_popup, null);
                dialog.setContentView(dialogView);
                ListView listView = dialog.findViewById(R.id.listView);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter(settingsStore.activity, android.R.layout.simple_list_item_1);
                arrayAdapter.add(settingsStore.activity.getResources().getString(R.string.action_delete_txt));
                arrayAdapter.add(settingsStore.activity.getResources().getString(R.string.action_share));
                arrayAdapter.add(settingsStore.activity.getResources().getString(R.string.action_select));
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new BookmarkItemClickListener(settingsStore, dialog, 1));
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is shown only if it has a window, because its animation, size,
                // background and gravity are all set on that window.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the sites menu and restyles the SearchView's text field, close icon and plate. It
     * attaches a HistorySearchListener, so typed queries reach this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.sites_menu_item, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            EditText searchTextView = searchView.findViewById(R.id.search_src_text);
            ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
            searchCloseIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icons_cancel_toolbar));
            if (activity != null) {
                searchTextView.setHint(activity.getResources().getString(R.string.search_history));
            }
            searchTextView.setTextColor(getResources().getColor(R.color.main_text_color));
            searchTextView.setTextAppearance(activity, R.style.FullScreenTitleTextStyle);
            View searchPlate = searchView.findViewById(R.id.search_plate);
            if (activity != null)
                searchPlate.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            HistorySearchListener listener = new HistorySearchListener(this);
            searchView.setOnQueryTextListener(listener);
            // Links the SearchView to this activity's searchable configuration, or clears that
            // link when the search service is unavailable.
            if (activity != null) {
                SearchManager searchManager =
                        (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
                searchView.setSearchableInfo(
                        searchManager != null
                                ? searchManager.getSearchableInfo(activity.getComponentName())
                                : null);
            }
        }
    }

    /**
     * The order of steps matters: the activity is captured before the store and adapter are
     * created from it, and the adapter is attached before refreshList calls setItems on it.
     * Because refreshList supplies the real list, the items passed to the constructor here can
     * still be unset.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bookmark, container, false);
        // Without this call, the fragment's menu callbacks would never be invoked.
        setHasOptionsMenu(true);
        this.activity = getActivity();
        historyList = (RecyclerView) view.findViewById(R.id.bookmark_list);
        noItemLayout = (LinearLayout) view.findViewById(R.id.no_item);
        noHistoryMessage = (TextView) view.findViewById(R.id.no_history_msg);
        emptyStatusImage = (ImageView) view.findViewById(R.id.empty_status_image);


        historyStore = HistoryManager.getInstance(activity);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(activity);
        historyList.setLayoutManager(mLayoutManager);
        noItemLayout = (LinearLayout) view.findViewById(R.id.no_item);
        emptyStatusImage.setImageResource(R.drawable.empty_status_history);
        adapter = new HistoryListAdapter(items, activity, this);
        historyList.setAdapter(adapter);
        registerForContextMenu(historyList);
        refreshList();
        // A second HistorySearchListener acts as the row click listener; its onItemLongClick path
        // is what leads to showContextMenu.
        historyList.addOnItemTouchListener(new RecyclerItemClickListener(activity, historyList, new HistorySearchListener(this)));
        return view;
    }

    /**
     * Here i is the chosen menu row: 0 deletes, 1 shares, 2 selects. The row comes from the
     * adapter's selected position, which stays -1 if reading it throws. The dialog is dismissed
     * after whichever branch runs.
     */
    public static void onContextMenuItemClick(HistoryFragment settingsStore, Dialog dialog, int i) {
        int position = -1;
        try {
            position = settingsStore.adapter.getSelectedPosition();
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }

        if (i != 0) {
            if (i != 1) {
                if (i == 2) {

                    // Turns on selection mode with the long-pressed row already selected, then
                    // redraws every row so the selection state shows.
                    settingsStore.adapter.enterSelectionMode();
                    settingsStore.adapter.toggleItemSelection(position);
                    settingsStore.adapter.notifyDataSetChanged();

                }
            } else {
                HistoryBean historyBean = settingsStore.adapter.getItem(position);

                if (historyBean != null) {
                    // Sends the entry as plain text, with the title as subject and the URL as
                    // body, through a system chooser.
                    Intent i2 = new Intent(Intent.ACTION_SEND);
                    i2.setType("text/plain");
                    i2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    i2.putExtra(Intent.EXTRA_SUBJECT, historyBean.getTitle());
                    i2.putExtra(Intent.EXTRA_TEXT, historyBean.getUrl());
                    settingsStore.startActivity(
                            Intent.createChooser(
                                    i2, settingsStore.activity.getResources().getString(R.string.share_link)));
                    settingsStore.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Deletes by URL from the store. It first drops the row from the adapter's list when
            // the position is below its size, and refreshList then rebuilds everything from the
            // store anyway.
            if (settingsStore.historyStore != null) {
                if (settingsStore.adapter.getItem(position) != null) {
                    String url = settingsStore.adapter.getItem(position).getUrl();
                    settingsStore.adapter.getItem(position).getTitle();
                    settingsStore.historyStore.deleteHistory(url);
                    if (settingsStore.adapter.items != null) {
                        if (settingsStore.adapter.items.size() > position)
                            settingsStore.adapter.items.remove(position);
                    }
                    settingsStore.refreshList();
                    Toast.makeText(settingsStore.activity, settingsStore.activity.getResources().getString(R.string.selected_history_deleted), Toast.LENGTH_SHORT).show();
                }

            }
        }
        dialog.dismiss();
    }

    /**
     * deleteItems already refreshes the list and shows a toast. This handler then redraws the
     * adapter and closes the confirmation dialog.
     */
    public static void onDeleteAllConfirmed(HistoryFragment settingsStore, Dialog dialog) {
        settingsStore.deleteItems(settingsStore.items);
        settingsStore.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        ViewPager2 tabs;
        int menu_id = item.getItemId();
        if (menu_id == R.id.action_delete) {
            // Delete-all asks for confirmation only when there is something to delete. With an
            // empty adapter, the user just sees the no-history toast.
            if (adapter != null && adapter.getItemCount() > 0) {
                if (this.activity != null) {
                    Dialog dialog = new Dialog(this.activity);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
                    dialog.setContentView(dialogView);
                    TextView confirm_button = dialogView.findViewById(R.id.confirm_button);
                    TextView cancel_popup = dialogView.findViewById(R.id.cancel_popup);
                    TextView messageTextView = dialogView.findViewById(R.id.message);
                    messageTextView.setText(activity.getResources().getString(R.string.popup_item_message));
                    confirm_button.setOnClickListener(new ClickDispatcher(14, this, dialog));
                    cancel_popup.setOnClickListener(new DialogDismissListener(dialog, 12));
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();
                    }
                }
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.no_history_message), Toast.LENGTH_SHORT).show();
        } else if (menu_id == R.id.action_select) {
            // Starts selection mode for the whole list, with no row preselected.
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.enterSelectionMode();
                adapter.notifyDataSetChanged();
                try {
                    // Disables swiping in the hosting SitesActivity's pager, so that a swipe
                    // cannot change tabs during selection. If the host is some other activity, the
                    // failed cast is caught and printed.
                    tabs = ((SitesActivity) activity).viewPager;
                    if (tabs != null)
                        tabs.setUserInputEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.no_history_message), Toast.LENGTH_SHORT).show();
        }

        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes each non-null element from the store by its URL, casting every element to
     * HistoryBean. Header rows pass that cast, so their getUrl values go to deleteHistory as well.
     * The list is refreshed and a toast shown once, after the whole loop.
     */
    public final void deleteItems(ArrayList arrayList) {
        for (Object obj : arrayList) {
            if (obj != null) {
                HistoryBean historyBean = (HistoryBean) obj;
                String url = historyBean.getUrl();
                historyBean.getTitle();
                historyStore.deleteHistory(url);
            }
        }
        refreshList();
        Toast.makeText(activity, activity.getResources().getString(R.string.items_deleted), Toast.LENGTH_SHORT).show();
    }

    final void refreshList() {

        BookmarkHistoryBaseBean bookmarkHistoryBaseBean;
        List<HistoryBean> allHistoryList = historyStore.getAllHistory();
        // A new list replaces the field on every call, and the store's order is reversed. For
        // example, a store returning [A, B, C] gives items [C, B, A].
        this.items = new ArrayList<>();
        for (int i = allHistoryList.size() - 1; i >= 0; i--) {
            this.items.add(allHistoryList.get(i));
        }
        // Insert a date header before the first entry of each section; once a
        // section has been passed, headers of more recent sections are not added.
        int headerLevel = 0;
        // headerLevel records the newest section already given a header: 0 for none, 1 for today,
        // 2 for yesterday, 3 for two days ago. Inserting at i2 pushes the current entry to i2 + 1,
        // so the next pass sees that same entry again, and the raised level stops a second header.
        // Example: [t1, t2, y1, o1] becomes [Today, t1, t2, Yesterday, y1, Old History, o1], and
        // the loop stops at the old-history insert.
        for (int i2 = 0; i2 < this.items.size(); i2++) {

            // Headers are inserted at the current index and are then stepped over, so the element
            // read here is always a real entry.
            bookmarkHistoryBaseBean = (HistoryBean) this.items.get(i2);

            // Every branch compares with strict < or >, so a visit time exactly equal to a
            // FileUtils boundary fails the test of any branch that uses it as a bound.
            if (bookmarkHistoryBaseBean.getVisitedTime() < FileUtils.getTwoDaysAgoStart()) {

                if (headerLevel < 4) {

                    BookmarkHistoryBaseBean item = new HistoryBean("HEAD", "Old History");
                    this.items.add(i2, item);
                    // headerLevel never goes above 3, so the first old entry always gets this
                    // header. The break then leaves every later, older entry under it.
                    break;

                }
            }
            else if (bookmarkHistoryBaseBean.getVisitedTime() > FileUtils.getTwoDaysAgoStart() && bookmarkHistoryBaseBean.getVisitedTime() < FileUtils.getYesterdayStart()){

                if (headerLevel < 3) {

                    BookmarkHistoryBaseBean item = new HistoryBean("HEAD", "Two Days Ago");
                    this.items.add(i2, item);
                    headerLevel = 3;

                }
            }
            else if (bookmarkHistoryBaseBean.getVisitedTime() > FileUtils.getYesterdayStart() && bookmarkHistoryBaseBean.getVisitedTime() < FileUtils.getTodayStart()){
                if (headerLevel < 2) {

                    BookmarkHistoryBaseBean item = new HistoryBean("HEAD", "Yesterday");
                    this.items.add(i2, item);
                    headerLevel = 2;

                }
            }


            else if (bookmarkHistoryBaseBean.getVisitedTime() > FileUtils.getTodayStart()) {


                if (headerLevel < 1) {

                    BookmarkHistoryBaseBean item = new HistoryBean("HEAD", getString(R.string.history_header_header_title_message));
                    this.items.add(i2, item);
                    headerLevel = 1;
                }



            }

        }

        // The adapter receives the rebuilt list before the empty check, so an empty store also
        // leaves it holding an empty list.
        this.adapter.setItems(this.items);



        // items was just created, so only the size test matters here. Headers are added only in
        // front of entries, so an empty store yields size 0.
        if (items == null || items.size() == 0) {

            historyList.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
            noHistoryMessage.setText(activity.getResources().getString(R.string.no_history_message));
        } else {


            historyList.setVisibility(View.VISIBLE);
            noItemLayout.setVisibility(View.GONE);

            // The adapter is notified only when there are rows to show.
            this.adapter.notifyDataSetChanged();
        }
    }
}
