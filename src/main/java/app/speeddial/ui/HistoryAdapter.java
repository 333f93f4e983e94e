/*
 * Shows a RecyclerView list of HistoryBean rows in which a row whose URL is exactly "HEAD" is a
 * section header and every other row is a page entry with an icon, a title and an add button.
 * Collapsing a header moves the rows below it into that header's list in sections, and expanding
 * moves them back, so items always holds exactly what is on screen. The static helpers take the
 * adapter and a holder and read the row at the holder's current adapter position in items.
 * loadMostVisited rebuilds items in place from history and bookmarks.
 */
package app.speeddial.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.ui.BrowserMainActivity;

import app.browser.ImageUtils;
import app.browser.data.BookmarkManager;
import app.browser.data.HistoryCountComparator;
import app.browser.data.HistoryManager;
import app.download.actions.MultiArgClickListener;
import app.menu.MenuClickListener;
import app.suggestion.ClickDispatcher;
import app.suggestion.LongClickDispatcher;
import video.download.LoadingManager;
import video.download.ThumbnailLoadTask;
import app.webview.BrowserHost;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header rows use type 0 and every other row uses type 1; onCreateViewHolder picks the layout
     * from this value.
     */
    private static final int HISTORY_ITEM_TYPE = 0;
    private static final int BOOKMARK_ITEM_TYPE = 1;
    private final Activity activity;
    private final BrowserHost mainActivity;
    private final BookmarkManager bookmarks;
    private final Bitmap defaultIcon;
    private final HistoryManager historyDatabase;
    /**
     * Maps a header title to the rows hidden while that header is collapsed; an empty list means
     * the section is currently expanded.
     */
    HashMap sections;
    /**
     * Flat list of headers and page rows in display order; each adapter position indexes this list
     * directly.
     */
    List items = new ArrayList<>();


    /**
     * Keeps the caller's list object itself, so later in-place changes made by loadMostVisited and
     * toggleSection also show in that list. Header titles must match one of the four keys put
     * below, or requireNonNull in toggleSection and onBindViewHolder throws.
     */
    public HistoryAdapter(BrowserMainActivity activity, List<HistoryBean> items) {
        this.items = items;
        this.activity = activity;
        this.mainActivity = activity;
        this.bookmarks = BookmarkManager.getInstance(activity);
        this.historyDatabase = HistoryManager.getInstance(activity);
        this.defaultIcon = ImageUtils.loadBitmap(activity, R.drawable.ic_webpage, false);
        sections = new HashMap<String, List<HistoryBean>>();
        sections.put("Today", new ArrayList<>());
        sections.put("Yesterday", new ArrayList<>());
        sections.put("Two Days Ago", new ArrayList<>());
        sections.put("Old History", new ArrayList<>());
    }

    // Returns the URL of the clicked row to the calling activity and closes it
    public static void returnSelectedUrl(HistoryAdapter adapter, HistoryViewHolder holder) {
        // The position is read at click time, so it reflects rows inserted or removed by
        // toggleSection since binding.
        int position = holder.getAdapterPosition();
        Intent intent = new Intent();
        intent.putExtra("URL", ((HistoryBean) adapter.items.get(position)).getUrl());
        Activity activity = adapter.activity;
        // The result is set before finish so the calling activity receives the URL under the "URL"
        // extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // Asks the user to confirm adding the most visited page to the bookmarks
    public static void showAddBookmarkDialog(HistoryAdapter adapter, BookmarkViewHolder holder) {
        int position = holder.getAdapterPosition();
        String url = ((HistoryBean) adapter.items.get(position)).getUrl();
        String title = ((HistoryBean) adapter.items.get(position)).getTitle();
        Activity activity = adapter.activity;
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
        dialog.setContentView(view);
        Button confirmButton = (Button) view.findViewById(R.id.confirm_button);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_popup);
        ((TextView) view.findViewById(R.id.message))
                .setText(activity.getResources().getString(R.string.add_bookmarks_from_most_visit_confirmation));
        // The confirm listener is given the adapter, title, url and dialog, while the cancel
        // listener is given only the dialog.
        confirmButton.setOnClickListener(new MultiArgClickListener(adapter, title, url, dialog, 3));
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        // The dialog is stretched to full width, pinned to the bottom and shown only when it has a
        // window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }

    /**
     * Shows a toast if the URL is already bookmarked; otherwise adds it and refreshes the list.
     * The dialog is dismissed on every path, including when the add fails.
     */
    public static void addToBookmarks(HistoryAdapter adapter, String title, String url, Dialog dialog) {
        BookmarkManager bookmarks = adapter.bookmarks;
        Context context = adapter.activity;
        if (bookmarks.isBookmarked(url)) {
            Toast.makeText(context, context.getResources().getString(R.string.page_already_bookmarked), Toast.LENGTH_LONG).show();
        } else {
            BookMarkBean bean = !bookmarks.isBookmarked(url) ? new BookMarkBean(url, title) : null;
            if (bean != null && bookmarks.addBookmark(bean)) {
                // loadMostVisited drops bookmarked URLs, so the page just added no longer appears.
                // An emptied list goes to refreshAdsState instead of a redraw.
                adapter.items = adapter.loadMostVisited();
                if (adapter.items.isEmpty()) {
                    ((BrowserMainActivity) adapter.mainActivity).refreshAdsState();
                } else {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(context, context.getResources().getString(R.string.bookmark_added), Toast.LENGTH_LONG).show();
            }
        }
        dialog.dismiss();
    }

    public static void openMostVisited(HistoryAdapter adapter, BookmarkViewHolder holder) {
        int position = holder.getAdapterPosition();
        String url = ((HistoryBean) adapter.items.get(position)).getUrl();
        ((BrowserMainActivity) adapter.mainActivity).loadUrl(url, false, false);
    }

    // Collapses or expands the section that belongs to the given header
    public static void toggleSection(HistoryAdapter adapter, HistoryBean header, HistoryViewHolder holder) {
        // The header's title selects its section. An empty section means the rows are visible, so
        // this click collapses them.
        List sectionItems = (List) adapter.sections.get(header.getTitle());
        Objects.requireNonNull(sectionItems);
        // Finds the header through the bean stored on the holder in onBindViewHolder.
        int headerIndex = adapter.items.indexOf(holder.bean);
        int start = headerIndex + 1;
        if (sectionItems.isEmpty()) {
            // collapse: move the rows below the header into its section until the next header
            int count = 0;
            // Each remove shifts the next row down to start. For example, with items [H1, a, b,
            // H2, c] and H1 at 0, start is 1, a and b are moved out, the loop stops at H2, and
            // count is 2.
            while (adapter.items.size() > start
                    && !((HistoryBean) adapter.items.get(start)).getUrl().equals("HEAD")) {
                sectionItems.add((HistoryBean) adapter.items.remove(start));
                count++;
            }
            adapter.notifyItemRangeRemoved(start, count);
            holder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl);
            return;
        }
        // expand: put the stored rows back below the header
        int position = start;
        // Restores the stored rows in their original order. For a section [a, b] after H1 at 0,
        // they go to 1 and 2, position ends at 3, and the range count is 3 - 0 - 1 = 2.
        for (Object item : sectionItems) {
            adapter.items.add(position, (HistoryBean) item);
            position++;
        }
        adapter.notifyItemRangeInserted(start, position - headerIndex - 1);
        holder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
        // Clearing marks the section as expanded again, which onBindViewHolder and the next toggle
        // rely on.
        sectionItems.clear();
    }

    // Builds the most visited list: not yet bookmarked, one entry per host, at most five
    public final List loadMostVisited() {
        // Filters out bookmarked pages, keeps one page per host, sorts with HistoryCountComparator
        // and keeps the first five.
        ArrayList bookmarkList = bookmarks.getAllBookmarks();
        List historyList = historyDatabase.getMostVisited();
        ArrayList notBookmarked = new ArrayList<>();
        if (bookmarkList.isEmpty()) {
            notBookmarked.addAll(historyList);
        } else {
            for (HistoryBean bean : (List<HistoryBean>) historyList) {
                boolean bookmarked = false;
                for (Object bookmark : bookmarkList) {
                    // URLs are compared ignoring case, so a history URL that differs from a
                    // bookmark only in letter case counts as bookmarked.
                    if (((BookMarkBean) bookmark).getUrl().equalsIgnoreCase(bean.getUrl())) {
                        bookmarked = true;
                        break;
                    }
                }
                if (!bookmarked) {
                    notBookmarked.add(bean);
                }
            }
        }
        // The first bean seen for each authority wins, so the choice follows getMostVisited's
        // order. Every URL with no authority or bad syntax shares the single null key.
        HashMap byHost = new HashMap<>();
        for (HistoryBean bean : (ArrayList<HistoryBean>) notBookmarked) {
            String host = getAuthority(bean.getUrl());
            if (!byHost.containsKey(host)) {
                byHost.put(host, bean);
            }
        }
        // HashMap values have no defined order, so the sort is what fixes the final order before
        // the list is cut to five.
        ArrayList sorted = new ArrayList<>(byHost.values());
        Collections.sort(sorted, new HistoryCountComparator());
        // Clears and refills the same list object and returns it. The result holds no "HEAD" rows,
        // so every row becomes type 1.
        items.clear();
        for (int i = 0; i < sorted.size() && i < 5; i++) {
            items.add((HistoryBean) sorted.get(i));
        }
        return items;
    }

    /**
     * Returns null for a URL that fails to parse, after printing the stack trace, and also for a
     * URI that has no authority part.
     */
    private static String getAuthority(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri != null ? uri.getAuthority() : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "HEAD" marks a header; any other URL, including a differently
        // cased one, is a page row.
        if (!((HistoryBean) items.get(position)).getUrl().equals("HEAD"))
        {
            return BOOKMARK_ITEM_TYPE;
        }
        return HISTORY_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HistoryBean bean = (HistoryBean) items.get(position);
        // A null row is left unbound and keeps whatever the recycled view showed before.
        if (sections == null || bean == null){
            return;
        }
        String url = bean.getUrl();
        if (url.equals("HEAD")) {
            final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            viewHolder.bean = bean;
            HistoryBean historyItem = bean ;
            viewHolder.headerTitle.setText(historyItem.getTitle());

            // Check if the section is empty and update the UI accordingly
            String sectionItem = historyItem.getTitle();
            List<HistoryBean> sectionItems = (List<HistoryBean>) sections.get(sectionItem);
            Objects.requireNonNull(sectionItems);
            // The arrow follows the same mapping that toggleSection sets: an empty section gets
            // the down arrow.
            if (sectionItems.isEmpty()) {
                viewHolder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
            } else {
                viewHolder.expandToggle.setImageResource(R.drawable.list_launch_arrow_mtrl);
            }

            viewHolder.checkBox.setVisibility(View.GONE);
            // Listeners are attached again on every bind because holders are reused;
            // onViewRecycled removes the long-click one.
            viewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this,viewHolder,1));
            viewHolder.daysLayout.setOnClickListener(new MenuClickListener(1,this,bean,viewHolder));
            viewHolder.itemView.setOnClickListener(new ClickDispatcher(3,this,viewHolder));
        } else {
            final BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
            // Stored icon bytes are decoded right away; otherwise ThumbnailLoadTask is handed the
            // view, bean, default icon and application and runs on LoadingManager's executor.
            if (bean.getBitmap() != null) {

                Bitmap image = BitmapFactory.decodeByteArray(bean.getBitmap(), 0, bean.getBitmap().length);

                viewHolder.icon.setImageBitmap(image);
            } else {
                ImageView iconView =  viewHolder.icon;
                int mid = BrowserApplication.mode;
                BrowserApplication databaseHelper = (BrowserApplication) activity.getApplicationContext();
                new ThumbnailLoadTask(iconView,bean,defaultIcon, databaseHelper).executeOnExecutor(LoadingManager.getExecutor(), new Void[0]);

            }
            viewHolder.title.setText(bean.getTitle());
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this,viewHolder,2));
            // The add icon and the whole row get separate listeners, told apart by the trailing 0
            // and 1.
            viewHolder.addIcon.setOnClickListener(new ItemClickListener(this,viewHolder,0));
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this,viewHolder,1));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the header or the most visited item layout based on viewType
        if (viewType == BOOKMARK_ITEM_TYPE) {
            View historyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_visited_item, parent, false);
            return new BookmarkViewHolder(historyView);
        }

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_header, parent, false);
        return new HistoryViewHolder(headerView);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return items != null? items.size() : 0;

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // we remove holder's long click listener.
        holder.itemView.setOnLongClickListener(null);
    }
}
