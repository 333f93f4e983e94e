/*
 * Filters either the completed downloads (DownloadBean items) or the pending downloads
 * (ReportStructure items) of an adapter by a text query, chosen by mode. On first use it caches a
 * copy of the adapter's list in the adapter's own field and afterwards works on copies of that
 * cache taken under the adapter's lock, so matching runs on its own snapshot. performFiltering
 * builds the result off the main thread, as Filter does, and publishResults hands the list back to
 * the adapter and refreshes it. For completed downloads a query starting with the word postfix
 * switches from substring matching to file-suffix matching.
 */
package app.download.actions;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserUtils;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.downloader.report.ReportStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 means completed downloads; every other value means pending ones, and the adapter must be
 * the matching type for the casts to succeed.
 */
public final class DownloadFilter extends Filter {
    final RecyclerView.Adapter adapter;
    public final int mode;

    /**
     * @param adapter adapter instance
     * @param mode    filter strategy
     *                <ul>
     *                <li>0 — DownloadBean list ({@link CompletedDownloadsAdapter})
     *                <li>other — ReportStructure list ({@link DownloadingItemsAdapter})
     *                </ul>
     */
    public DownloadFilter(int mode, RecyclerView.Adapter adapter) {
        super();
        this.mode = mode;
        this.adapter = adapter;
    }

    /**
     * Pending-list filter used for every mode other than 0. A null or empty query returns a copy
     * of the whole cache; otherwise the query is lowercased and an item matches when its
     * lowercased name or URL contains it.
     */
    private Filter.FilterResults filterReports(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        DownloadingItemsAdapter downloadingAdapter = (DownloadingItemsAdapter) adapter;
        // The cache is filled only while null, so later queries start from the list as first
        // copied, not from a previous result that publishResults put into the adapter through
        // setItems.
        if (downloadingAdapter.pendingList == null) {
            synchronized (DownloadingItemsAdapter.getLock(downloadingAdapter)) {
                ((DownloadingItemsAdapter) adapter).pendingList =
                        new ArrayList<>(DownloadingItemsAdapter.getItems((DownloadingItemsAdapter) adapter));
            }
        }
        if (constraint != null && constraint.length() != 0) {
            String query = constraint.toString().toLowerCase();
            ArrayList snapshot;
            // Copying under the lock lets the loop below run without holding it while other code
            // changes the cache.
            synchronized (DownloadingItemsAdapter.getLock((DownloadingItemsAdapter) adapter)) {
                snapshot = new ArrayList<>(((DownloadingItemsAdapter) adapter).pendingList);
            }
            int size = snapshot.size();
            ArrayList matches = new ArrayList();
            for (int index = 0; index < size; index++) {
                String name = ((ReportStructure) snapshot.get(index)).name;
                String url = ((ReportStructure) snapshot.get(index)).url;
                if (name != null) {
                    String lowered = name.toLowerCase();
                    if (!lowered.contains(query)) {
                        String[] words = lowered.split(" ");
                        int length = words.length;
                        for (int j = 0; j < length; j++) {
                            if (words[j].contains(query)) {
                                if (!matches.contains(snapshot.get(j))) {
                                    matches.add((ReportStructure) snapshot.get(j));
                                }
                                break;
                            }
                        }
                    } else if (!matches.contains(snapshot.get(index))) {
                        // matches.contains keeps an item from being added twice when both its name
                        // and URL match; it is a linear scan over the results gathered so far.
                        matches.add((ReportStructure) snapshot.get(index));
                    }
                }
                if (url != null) {
                    String lowered = url.toLowerCase();
                    if (!lowered.contains(query)) {
                        String[] words = lowered.split(" ");
                        int length = words.length;
                        for (int j = 0; j < length; j++) {
                            if (words[j].contains(query)) {
                                if (!matches.contains(snapshot.get(j))) {
                                    matches.add((ReportStructure) snapshot.get(j));
                                }
                                break;
                            }
                        }
                        continue;
                    }
                    // A URL containing the query adds the item unless its name already did.
                    if (!matches.contains(snapshot.get(index))) {
                        matches.add((ReportStructure) snapshot.get(index));
                    }
                }
            }
            matches.size();
            results.values = matches;
            results.count = matches.size();
        } else {
            ArrayList snapshot;
            synchronized (DownloadingItemsAdapter.getLock((DownloadingItemsAdapter) adapter)) {
                snapshot = new ArrayList<>(((DownloadingItemsAdapter) adapter).pendingList);
            }
            // Empty or null query: the result is a copy of the whole cache, which restores the
            // full list.
            results.values = snapshot;
            results.count = snapshot.size();
        }
        return results;
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        // Mode 0 filters the DownloadBean items of a CompletedDownloadsAdapter inline; every other
        // mode goes to filterReports.
        switch (mode) {
            case 0 -> {
                FilterResults results = new FilterResults();
                CompletedDownloadsAdapter completedAdapter = (CompletedDownloadsAdapter) adapter;
                // Same lazy cache as in filterReports: filteredList is filled once from
                // getDownloads and then serves as the unfiltered source for every later query.
                if (completedAdapter.filteredList == null) {
                    synchronized (CompletedDownloadsAdapter.getLock(completedAdapter)) {
                        ((CompletedDownloadsAdapter) adapter).filteredList =
                                new ArrayList(CompletedDownloadsAdapter.getDownloads((CompletedDownloadsAdapter) adapter));
                    }
                }

                if (constraint != null && constraint.length() != 0) {
                    String query = constraint.toString().toLowerCase();
                    // The lowercased query is also split on single spaces so the postfix form can
                    // treat each word as a suffix.
                    String[] words = query.split(" ");
                    ArrayList snapshot;
                    synchronized (CompletedDownloadsAdapter.getLock((CompletedDownloadsAdapter) adapter)) {
                        snapshot = new ArrayList(((CompletedDownloadsAdapter) adapter).filteredList);
                    }
                    int size = snapshot.size();
                    ArrayList matches = new ArrayList();
                    // Known extensions; the other keyword picks items whose extension is none of
                    // these 17 or cannot be determined.
                    String[] extensions = {
                            "mp4", "3gp", "m3u8", "mpeg", "x-wav", "mp3", "jpg", "jpeg", "png", "webp", "gif", "pdf", "txt", "xls", "xlsx", "doc", "docx"
                    };
                    // Suffix mode needs at least two words with postfix first. Example: 'postfix
                    // mp4 other' gives words postfix, mp4, other; since the query contains other,
                    // items with no extension or one outside the list are added, then items whose
                    // lowercased file name ends with any word, so Clip.MP4 matches through mp4.
                    // query.contains tests the whole string, so a word such as others also
                    // triggers the other pass.
                    if (words.length > 1 && words[0].equals("postfix")) {
                        if (query.contains("other")) {

                            for (int index = 0; index < size; index++) {
                                String extension = BrowserUtils.getFileExtension(((DownloadBean) snapshot.get(index)).getFileName());
                                if (extension != null) {
                                    String lowerExtension = extension.toLowerCase();
                                    boolean found = false;
                                    // The bound 17 is the length of extensions; an entry added to
                                    // the array without raising it is never compared.
                                    for (int extIndex = 0; extIndex < 17; ++extIndex) {
                                        String candidate = extensions[extIndex];
                                        if (candidate.equals(lowerExtension)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found && !matches.contains(snapshot.get(index))) {
                                        matches.add((DownloadBean) snapshot.get(index));
                                    }
                                } else if (!matches.contains(snapshot.get(index))) {
                                    matches.add((DownloadBean) snapshot.get(index));
                                }
                            }
                        }

                        // Match items whose filename ends with one of the query words
                        for (int index = 0; index < size; index++) {
                            String fileName = ((DownloadBean) snapshot.get(index)).getFileName();
                            if (fileName != null) {
                                String lowered = fileName.toLowerCase();
                                String[] suffixes = words;
                                int suffixCount = words.length;

                                for (int suffixIndex = 0; suffixIndex < suffixCount; ++suffixIndex) {
                                    String word = suffixes[suffixIndex];
                                    // Every word, postfix itself included, is tried as a suffix;
                                    // the first one that fits adds the item and ends the inner
                                    // loop.
                                    if (lowered.endsWith(word)) {
                                        if (!matches.contains(snapshot.get(index))) {
                                            matches.add((DownloadBean) snapshot.get(index));
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    } else {
                        // Normal name / URL filter
                        for (int index = 0; index < size; index++) {
                            String fileName = ((DownloadBean) snapshot.get(index)).getFileName();
                            String downloadUrl = ((DownloadBean) snapshot.get(index)).getDownloadUrl();
                            // A null file name or URL is skipped rather than failing; a name
                            // containing the whole query adds the item at once.
                            if (fileName != null) {
                                String lowered = fileName.toLowerCase();
                                if (!lowered.contains(query)) {
                                    String[] parts = lowered.split(" ");
                                    int length = parts.length;

                                    for (int k = 0; k < length; ++k) {
                                        if (parts[k].contains(query)) {
                                            if (!matches.contains(snapshot.get(k))) {
                                                matches.add((DownloadBean) snapshot.get(k));
                                            }
                                            break;
                                        }
                                    }
                                } else if (!matches.contains(snapshot.get(index))) {
                                    matches.add((DownloadBean) snapshot.get(index));
                                }
                            }

                            // The URL is checked independently, so an item matches on either field
                            // and still appears only once.
                            if (downloadUrl != null) {
                                String lowered = downloadUrl.toLowerCase();
                                if (!lowered.contains(query)) {
                                    String[] parts = lowered.split(" ");
                                    int length = parts.length;

                                    for (int k = 0; k < length; ++k) {
                                        if (parts[k].contains(query)) {
                                            if (!matches.contains(snapshot.get(k))) {
                                                matches.add((DownloadBean) snapshot.get(k));
                                            }
                                            break;
                                        }
                                    }
                                } else if (!matches.contains(snapshot.get(index))) {
                                    matches.add((DownloadBean) snapshot.get(index));
                                }
                            }
                        }

                    }

                    CompletedDownloadsAdapter.getTag((CompletedDownloadsAdapter) adapter);
                    matches.size();
                    results.values = matches;
                    results.count = matches.size();
                } else {
                    // A null or empty query returns a copy of the entire cache.
                    ArrayList snapshot;
                    synchronized (CompletedDownloadsAdapter.getLock((CompletedDownloadsAdapter) adapter)) {
                        snapshot = new ArrayList(((CompletedDownloadsAdapter) adapter).filteredList);
                    }
                    results.values = snapshot;
                    results.count = snapshot.size();
                }

                return results;
            }
            default -> {
                return filterReports(constraint);
            }
        }
    }

    @Override
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Runs on the main thread, where Filter posts results; each branch replaces the adapter's
        // list before notifyDataSetChanged so the redraw reads the new items.
        switch (mode) {
            case 0 -> {
                CompletedDownloadsAdapter completedAdapter = (CompletedDownloadsAdapter) adapter;
                CompletedDownloadsAdapter.assignDownloads(completedAdapter, (List) results.values);
                completedAdapter.hideSelectionToolbar();
                completedAdapter.notifyDataSetChanged();
                // The empty state is computed from the list just assigned, so an empty result
                // shows it.
                CompletedDownloadsAdapter.getFragment(completedAdapter)
                        .updateEmptyState(CompletedDownloadsAdapter.getDownloads(completedAdapter).isEmpty());
            }
            default -> {
                DownloadingItemsAdapter downloadingAdapter = (DownloadingItemsAdapter) adapter;
                DownloadingItemsAdapter.setItems(downloadingAdapter, (List) results.values);
                downloadingAdapter.notifyDataSetChanged();
            }
        }
    }
}
