/*
 * Lists stored bookmarks from BookmarkManager in a RecyclerView through BookmarkAdapter, and swaps
 * in an empty-state view when the list has no items. The options menu adds a search field,
 * delete-all behind a confirmation dialog, and a multi-select mode. A bottom dialog offers edit,
 * delete, share and select for a single item. Listener classes call the static helpers here, which
 * use the fragment's adapter, repository and host activity, so onCreateView must have run first.
 * Deletions are applied to the repository and to the adapter's items list separately, and
 * updateEmptyState is called afterwards.
 */
package com.lorbevel.browser.ui.Sites;

import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.BookmarkHistoryBaseBean;
import com.lorbevel.browser.view.CustomLinearLayoutManager;

import app.suggestion.ClickDispatcher;
import app.browser.data.BookmarkManager;
import app.speeddial.ui.DialogDismissListener;
import recycler.RecyclerItemClickListener;
import sites.BookmarkItemClickListener;
import sites.SitesNavigator;

import java.util.List;

public class BookmarkFragment
        extends Fragment {

    public static final int defaultMode;

    /**
     * Captured in onCreateView and used for dialogs, resources, system services and casts to
     * SitesActivity.
     */
    private FragmentActivity hostActivity;
    private RecyclerView bookmarkList;
    LinearLayout emptyView;
    TextView noHistoryMessage;
    ImageView emptyStatusImage;
    /**
     * Its items list is edited directly by the single, selected and delete-all paths below.
     */
    BookmarkAdapter adapter;
    BookmarkManager bookmarkRepository;

    /**
     * Runs the context menu entry at index on the item at the adapter's current position, then
     * closes the dialog. The indexes are 0 edit, 1 delete, 2 share and 3 select, the order in
     * which showContextMenu adds them. An index outside 0 to 3 only closes the dialog.
     */
    public static void handleContextMenuItem(BookmarkFragment fragment, final Dialog dialog, int index) {
        int position;
        // If the adapter throws while reporting a position, -1 is used and passed on to the
        // adapter unchanged.
        try {
            position = fragment.adapter.getPosition();
        } catch (Exception e) {
            e.getLocalizedMessage();
            position = -1;
        }

        switch (index) {
            case 0: {
                // The host must be a SitesActivity, and the editor opens with the bean taken from
                // the adapter.
                SitesNavigator navigator = (SitesNavigator) fragment.hostActivity;
                BookMarkBean bookMarkBean = fragment.adapter.getItem(position);
                ((SitesActivity) navigator).showBookmarkEditor(bookMarkBean);
                break;
            }
            case 1: {
                // The bean is read for the repository before it is removed from the list. The size
                // check skips the list removal when the position lies past the end.
                fragment.bookmarkRepository.removeBookmark(fragment.adapter.getItem(position));
                BookmarkAdapter bookmarkAdapter = fragment.adapter;
                List items = bookmarkAdapter.items;
                if (items != null && items.size() > position) {
                    bookmarkAdapter.items.remove(position);
                }
                fragment.updateEmptyState(fragment.adapter.getItemCount() == 0);
                Toast.makeText(fragment.hostActivity, fragment.hostActivity.getResources()
                        .getString(R.string.selected_bookmark_deleted), Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                BookmarkHistoryBaseBean bookmarkItem = fragment.adapter.getItem(position);
                if (bookmarkItem != null) {

                    // Shares the URL as plain text with the title as subject.
                    // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own document task,
                    // and the chooser asks which app to use.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_SUBJECT, bookmarkItem.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, bookmarkItem.getUrl());
                    fragment.startActivity(Intent.createChooser(intent, fragment.hostActivity.getResources().getString(R.string.share_link)));
                    fragment.updateEmptyState(fragment.adapter.getItemCount() == 0);
                }
                break;
            }

            case 3: {
                // Enters selection mode with the current item already toggled.
                // notifyDataSetChanged then redraws every row so the selection state shows.
                fragment.adapter.showSelectionBar();
                fragment.adapter.toggleSelection(position);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }
        // Reached after every case, including unknown indexes, unless a case throws first.
        dialog.dismiss();
    }

    /**
     * Builds and shows a full-width, bottom-anchored dialog listing the four item actions, and
     * routes item clicks to BookmarkItemClickListener. Nothing happens when the fragment has no
     * host activity, and any exception while building the dialog is printed and swallowed.
     */
    static void showContextMenu(BookmarkFragment fragment) {
        try {
            if (fragment.hostActivity != null) {
                final Dialog dialog = new Dialog(fragment.hostActivity);
                dialog.setContentView(fragment.hostActivity.getLayoutInflater().inflate(R.layout.contextmenu_popup, null));
                ListView listView = (ListView) dialog.findViewById(R.id.listView);
                ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(fragment.hostActivity, android.R.layout.simple_list_item_1);
                itemsAdapter.add(fragment.hostActivity.getResources().getString(R.string.action_edit));
                itemsAdapter.add(fragment.hostActivity.getResources().getString(R.string.action_delete_txt));
                itemsAdapter.add(fragment.hostActivity.getResources().getString(R.string.action_share));
                itemsAdapter.add(fragment.hostActivity.getResources().getString(R.string.action_select));
                listView.setAdapter(itemsAdapter);
                listView.setOnItemClickListener(new BookmarkItemClickListener(fragment, dialog, 0));
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is shown only when it has a window. Its animation, width, transparent
                // background and bottom gravity are set before show.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears all stored bookmarks before the detach and attach of this fragment, then empties the in-memory
     * list. Only Resources.NotFoundException is caught, so any other failure in the try skips
     * dialog.dismiss().
     */
    public static void deleteAllItems(BookmarkFragment fragment, Dialog dialog) {
        fragment.bookmarkRepository.clearBookmarks();
        FragmentTransaction transaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
        // Detaching and re-attaching the fragment makes it build its view again, so onCreateView
        // reloads the now cleared bookmarks. Commit only schedules the transaction, so the lines
        // below still act on the current views.
        transaction.detach(fragment);
        transaction.attach(fragment);
        transaction.commit();
        try {
            Toast.makeText(fragment.hostActivity, fragment.hostActivity.getResources().getString(R.string.items_deleted), Toast.LENGTH_SHORT).show();
            fragment.adapter.items.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyState(fragment.adapter.getItemCount() == 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    static {
        defaultMode = 0;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sites_menu_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            SearchView v = (SearchView) item.getActionView();
            EditText searchTextView = v.findViewById(R.id.search_src_text);
            ImageView closeButton = (ImageView) v.findViewById(R.id.search_close_btn);
            Drawable closeButtonImage = ContextCompat.getDrawable(hostActivity, R.drawable.icons_cancel_toolbar);

            closeButton.setImageDrawable(closeButtonImage);
            searchTextView.setHint(hostActivity.getResources().getString(R.string.search_bookmarks));
            searchTextView.setTextColor(getResources().getColor(R.color.main_text_color));
            searchTextView.setTextAppearance(hostActivity, R.style.FullScreenTitleTextStyle);
            View searchPlate = v.findViewById(R.id.search_plate);
            if (hostActivity != null) {
                searchPlate.setBackgroundColor(ContextCompat
                        .getColor(hostActivity, android.R.color.transparent));
            }
            v.setOnQueryTextListener(new BookmarkSearchHandler(this));
            if (hostActivity != null) {
                SearchManager searchManager = (SearchManager) hostActivity.getSystemService(Context.SEARCH_SERVICE);
                // Stays null when there is no SearchManager, and null is then passed to
                // setSearchableInfo.
                SearchableInfo searchableInfo = null;

                if (searchManager != null) {
                    searchableInfo = searchManager.getSearchableInfo(hostActivity.getComponentName());
                }

                v.setSearchableInfo(searchableInfo);
            }
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Delete-all asks for confirmation only when the adapter has items; otherwise a toast
        // reports that there are no bookmarks. The confirm button goes to ClickDispatcher with
        // code 11, and the cancel button goes to DialogDismissListener.
        if (id == R.id.action_delete) {

                if (adapter != null && adapter.getItemCount() > 0) {

                    if (this.hostActivity != null) {
                        final Dialog dialog = new Dialog(this.hostActivity);
                        View confirmationPopup = this.hostActivity.getLayoutInflater().
                                inflate(R.layout.custom_popup_item, null);
                        dialog.setContentView(confirmationPopup);
                        TextView confirmButton = (TextView) confirmationPopup.findViewById(R.id.confirm_button);
                        TextView cancelPopup = (TextView) confirmationPopup.findViewById(R.id.cancel_popup);
                        TextView messageText = (TextView) confirmationPopup.findViewById(R.id.message);
                        messageText.setText(this.hostActivity.getResources().getString(R.string.delete_bookmark_confirm_message));
                        confirmButton.setOnClickListener(new ClickDispatcher(11, this, dialog));
                        cancelPopup.setOnClickListener(new DialogDismissListener(dialog, 10));
                        if (dialog.getWindow() != null) {
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                        }
                    }

                } else {
                    Toast.makeText(this.hostActivity, this.hostActivity
                            .getResources().getString(R.string.activity_bookmark_no_history_msg), Toast.LENGTH_SHORT).show();
                }
        } else if (id == R.id.action_select) {
                // Selection mode turns off swiping on the SitesActivity ViewPager2 so a swipe does
                // not change page while items are being picked. If the host is not a
                // SitesActivity, the cast throws and the exception is only printed.
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.showSelectionBar();
                    adapter.notifyDataSetChanged();
                    try {
                        ViewPager2 viewPager = ((SitesActivity) hostActivity).viewPager;
                        if (viewPager != null) {
                            viewPager.setUserInputEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(hostActivity, hostActivity
                            .getResources().getString(R.string.activity_bookmark_no_history_msg), Toast.LENGTH_SHORT).show();
                }
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bookmark, container, false);
        setHasOptionsMenu(true);
        // The host is captured before the repository, layout manager and adapter use it, and the
        // views are found before updateEmptyState touches them.
        hostActivity = getActivity();
        bookmarkList = rootView.findViewById(R.id.bookmark_list);
        emptyView = rootView.findViewById(R.id.no_item);
        noHistoryMessage = rootView.findViewById(R.id.no_history_msg);
        emptyStatusImage = rootView.findViewById(R.id.empty_status_image);
        bookmarkRepository = BookmarkManager.getInstance(hostActivity);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(hostActivity);
        bookmarkList.setLayoutManager(linearLayoutManager);
        emptyStatusImage.setImageResource(R.drawable.empty_status_bookmark);
        noHistoryMessage.setText(hostActivity.getResources().getString(R.string.activity_bookmark_no_history_msg));

        // The adapter starts with every bookmark the repository returns and receives a reference
        // to this fragment.
        adapter = new BookmarkAdapter(bookmarkRepository.getAllBookmarks(), hostActivity, this);
        bookmarkList.setAdapter(adapter);
        registerForContextMenu(bookmarkList);

        updateEmptyState(adapter.getItemCount() == 0);

        // Touches on list rows go through RecyclerItemClickListener to a BookmarkSearchHandler,
        // the same handler type that receives search queries.
        this.bookmarkList.addOnItemTouchListener(new RecyclerItemClickListener(hostActivity, this.bookmarkList, new BookmarkSearchHandler(this)));
        return rootView;
    }

    /**
     * When z is true, the list is hidden and the empty view shown. When z is false, the reverse
     * happens and the adapter is also told to redraw its rows.
     */
    final void updateEmptyState(boolean z) {
        if (z) {
            bookmarkList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            bookmarkList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public final void deleteSelected(SparseBooleanArray selectedItems) {
        // Walks the selection from its last entry down, because removing an item by position
        // shifts every later item. SparseBooleanArray keeps its keys in ascending order, so with
        // positions 1 and 3 selected, 3 is removed first and 1 second. Going upward instead,
        // removing 1 would move the old item 3 to position 2.
        for (int i = (selectedItems.size() - 1); i >= 0; i--) {
            // Entries whose value is false are skipped.
            if (selectedItems.valueAt(i)) {
                bookmarkRepository.removeBookmark(adapter.getItem(selectedItems.keyAt(i)));
                int key = selectedItems.keyAt(i);
                List items = adapter.items;
                if (items != null && items.size() > key) {
                    adapter.items.remove(key);
                }
            }
        }
        // The empty state and the toast run once after the loop, even when no entry was true.
        updateEmptyState(adapter.getItemCount() == 0);
        Toast.makeText(hostActivity, hostActivity
                .getResources().getString(R.string.items_deleted), Toast.LENGTH_SHORT).show();
    }
}
