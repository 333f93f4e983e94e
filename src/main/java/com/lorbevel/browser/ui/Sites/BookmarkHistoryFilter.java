/*
 * Filters the rows of either a BookmarkAdapter or a HistoryListAdapter by a case-insensitive text
 * query. On the first pass, performFiltering copies the owner's current items into a snapshot
 * (bookmarks or pendingItems) under the owner's lock. Every later pass filters that snapshot, so
 * narrowing and then widening the query loses no rows. performFiltering runs on Filter's worker
 * thread, and publishResults runs on the main thread, where the owner's items list is replaced and
 * the adapter refreshed. A null or empty query returns a copy of the whole snapshot.
 */
package com.lorbevel.browser.ui.Sites;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkHistoryFilter extends Filter {

    /**
     * Adapter whose list is filtered; every method casts it to the type that mode selects.
     */
    final RecyclerView.Adapter owner;
    // 0 filters a BookmarkAdapter, any other value a HistoryListAdapter
    public final int mode;

    /**
     * Mode 0 filters bookmarks inline; every other mode goes to filterHistory.
     */
    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        switch (mode) {
            case 0:
                Filter.FilterResults results = new Filter.FilterResults();

                // The snapshot is taken only once, so the items present at the first query are the
                // source set for all later queries.
                if (BookmarkAdapter.getBookmarks((BookmarkAdapter) owner) == null) {
                    synchronized (BookmarkAdapter.getLock((BookmarkAdapter) owner)) {
                        BookmarkAdapter.setBookmarks((BookmarkAdapter) owner, new ArrayList<>(((BookmarkAdapter) owner).items));
                    }
                }

                if (charSequence == null || charSequence.length() == 0) {
                    final ArrayList<BookMarkBean> list;
                    synchronized (BookmarkAdapter.getLock((BookmarkAdapter) owner)) {
                        // Copies under the same lock that guards setBookmarks, then works on the
                        // copy outside it.
                        list = new ArrayList<>(BookmarkAdapter.getBookmarks((BookmarkAdapter) owner));
                    }

                    results.values = list;
                    results.count = list.size();
                } else {
                    // Example: the query "News" becomes "news", which matches the title "Daily
                    // News" or any URL containing "news".
                    final String searchStringLowerCase = charSequence.toString().toLowerCase();

                    final ArrayList<BookMarkBean> localItems;

                    synchronized (BookmarkAdapter.getLock((BookmarkAdapter) owner)) {
                        localItems = new ArrayList<>(BookmarkAdapter.getBookmarks((BookmarkAdapter) owner));
                    }

                    int count = localItems.size();

                    final ArrayList<BookMarkBean> newItemList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        String title = localItems.get(i).getTitle();
                        String url = localItems.get(i).getUrl();


                        String titleLowerCase = title.toLowerCase();

                        // A substring match on the whole lowercased title adds the bean at i.
                        if (!titleLowerCase.contains(searchStringLowerCase)) {
                            String[] titleParts = titleLowerCase.split(" ");
                            int length = titleParts.length;

                            for (int index = 0; index < length; index++) {
                                if (titleParts[index].contains(searchStringLowerCase)) {
                                    if (!newItemList.contains(localItems.get(index))) {
                                        newItemList.add(localItems.get(index));
                                    }

                                    break;
                                }
                            }
                        } else {
                            // The contains check keeps an item that matches on both title and URL
                            // from appearing twice; List.contains compares with equals, so each
                            // check scans the result list.
                            if (!newItemList.contains(localItems.get(i))) {
                                newItemList.add(localItems.get(i));
                            }
                        }


                        // The URL is tested the same way, whether or not the title already
                        // matched.
                        String urlLowerCase = url.toLowerCase();

                        if (!urlLowerCase.contains(searchStringLowerCase)) {
                            String[] urlParts = urlLowerCase.split(" ");
                            int length = urlParts.length;

                            for (int index = 0; index < length; index++) {
                                if (urlParts[index].contains(searchStringLowerCase)) {
                                    if (!newItemList.contains(localItems.get(index))) {
                                        newItemList.add(localItems.get(index));
                                    }

                                    break;
                                }
                            }
                        } else {
                            if (!newItemList.contains(localItems.get(i))) {
                                newItemList.add(localItems.get(i));
                            }
                        }
                    }

                    newItemList.size();

                    // The count mirrors the list size, as Filter expects.
                    results.values = newItemList;
                    results.count = newItemList.size();
                }

                return results;
            default:
                return filterHistory(charSequence);
        }
    }

    /**
     * Runs on the main thread, swaps in the result list and redraws all rows; after an empty query
     * this restores the full snapshot.
     */
    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults results) {
        switch (mode) {
            case 0:
                ((BookmarkAdapter) owner).items = (List) results.values;
                ((BookmarkAdapter) owner).notifyDataSetChanged();
                break;
            default:
                ((HistoryListAdapter) owner).items = (List) results.values;
                ((HistoryListAdapter) owner).notifyDataSetChanged();
                break;
        }
    }

    /**
     * mode decides how owner is cast in every method, so it must match the adapter's real type or
     * a ClassCastException follows.
     */
    public BookmarkHistoryFilter(int mode, RecyclerView.Adapter owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Same steps as mode 0, but using HistoryListAdapter's pendingItems snapshot and its lock.
     */
    private FilterResults filterHistory(CharSequence charSequence) {
        final FilterResults results = new FilterResults();

        // pendingItems is filled from items once and is not rebuilt here.
        if (((HistoryListAdapter) owner).pendingItems == null) {
            synchronized (HistoryListAdapter.getLock((HistoryListAdapter) owner)) {
                ((HistoryListAdapter) owner).pendingItems = new ArrayList<>(((HistoryListAdapter) owner).items);
            }
        }

        if (charSequence == null || charSequence.length() == 0) {
            final ArrayList<HistoryBean> list;
            synchronized (HistoryListAdapter.getLock((HistoryListAdapter) owner)) {
                list = new ArrayList<>(((HistoryListAdapter) owner).pendingItems);
            }

            results.values = list;
            results.count = list.size();
        } else {
            final String searchStringLowerCase = charSequence.toString().toLowerCase();

            final ArrayList<HistoryBean> localItems;

            synchronized (HistoryListAdapter.getLock((HistoryListAdapter) owner)) {
                localItems = new ArrayList<>(((HistoryListAdapter) owner).pendingItems);
            }

            int count = localItems.size();

            final ArrayList<HistoryBean> newItemList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String title = localItems.get(i).getTitle();
                String url = localItems.get(i).getUrl();

                String titleLowerCase = title.toLowerCase();

                if (!titleLowerCase.contains(searchStringLowerCase)) {
                    String[] titleParts = titleLowerCase.split(" ");
                    int length = titleParts.length;

                    for (int index = 0; index < length; index++) {
                        if (titleParts[index].contains(searchStringLowerCase)) {
                            if (!newItemList.contains(localItems.get(index))) {
                                newItemList.add(localItems.get(index));
                            }

                            break;
                        }
                    }
                } else {
                    // Same duplicate check as in the bookmark branch.
                    if (!newItemList.contains(localItems.get(i))) {
                        newItemList.add(localItems.get(i));
                    }
                }


                String urlLowerCase = url.toLowerCase();

                if (!urlLowerCase.contains(searchStringLowerCase)) {
                    String[] urlParts = urlLowerCase.split(" ");
                    int length = urlParts.length;

                    for (int index = 0; index < length; index++) {
                        if (urlParts[index].contains(searchStringLowerCase)) {
                            if (!newItemList.contains(localItems.get(index))) {
                                newItemList.add(localItems.get(index));
                            }

                            break;
                        }
                    }
                } else {
                    if (!newItemList.contains(localItems.get(i))) {
                        newItemList.add(localItems.get(i));
                    }
                }
            }

            newItemList.size();

            results.values = newItemList;
            results.count = newItemList.size();
        }

        return results;
    }
}
