/*
 * Comparator whose behavior is picked by mode. Modes 0 and 1 order bookmarks and history entries
 * with non-folders first, then by lowercased title. Mode 2 orders notifications by ascending time,
 * and any other mode orders quick-access entries by ascending rank. The constructors only set the
 * mode, so the type of the argument, not its value, chooses the ordering.
 */
package app.browser.data;

import app.suggestion.SortKeySource;

import com.lorbevel.browser.beans.AffinityQuickAccessBean;

import java.util.Comparator;

final class SortComparator implements Comparator {
    /**
     * Public and mutable, so it can change after construction; every value outside 0 to 2 uses the
     * rank order.
     */
    public int mode;

    public SortComparator() {
        this(0);
    }

    public SortComparator(int type) {
        this.mode = type;
    }

    /**
     * This constructor and the one below ignore their argument. They only choose the mode.
     */
    public SortComparator(Object object) {
        this(1);
    }

    public SortComparator(SortKeySource sortKeySource) {
        this(3);
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                com.lorbevel.browser.beans.BookMarkBean bookMarkBean1 = (com.lorbevel.browser.beans.BookMarkBean) left;
                com.lorbevel.browser.beans.BookMarkBean bookMarkBean2 = (com.lorbevel.browser.beans.BookMarkBean) right;
                // A null on either side counts as equal.
                if (bookMarkBean1 == null || bookMarkBean2 == null) {
                    return 0;
                }
                if (bookMarkBean1.isFolder() == bookMarkBean2.isFolder()) {
                    // Lowercasing with the default locale makes the order ignore case, so "apple"
                    // sorts before "Banana".
                    return bookMarkBean1.getTitle().toLowerCase(java.util.Locale.getDefault()).compareTo(bookMarkBean2.getTitle().toLowerCase(java.util.Locale.getDefault()));
                }
                // Only one side is a folder here, and the non-folder sorts first: a non-folder on
                // the left gives -1.
                return !bookMarkBean1.isFolder() ? -1 : 1;
            case 1:
                com.lorbevel.browser.beans.HistoryBean history1 = (com.lorbevel.browser.beans.HistoryBean) left;
                com.lorbevel.browser.beans.HistoryBean history2 = (com.lorbevel.browser.beans.HistoryBean) right;
                if (history1 == null || history2 == null) {
                    return 0;
                }
                if (history1.isFolder() == history2.isFolder()) {
                    return history1.getTitle().toLowerCase(java.util.Locale.getDefault()).compareTo(history2.getTitle().toLowerCase(java.util.Locale.getDefault()));
                }
                return !history1.isFolder() ? -1 : 1;
            case 2:
                com.lorbevel.browser.beans.NotificationBean notificationBean1 = (com.lorbevel.browser.beans.NotificationBean) left;
                com.lorbevel.browser.beans.NotificationBean notificationBean2 = (com.lorbevel.browser.beans.NotificationBean) right;
                // Equal times compare equal; otherwise the earlier time sorts first, so 100 comes
                // before 200.
                if (notificationBean1 == null || notificationBean2 == null || notificationBean1.getTime() == notificationBean2.getTime()) {
                    return 0;
                } else if (notificationBean1.getTime() > notificationBean2.getTime()) {
                    return 1;
                } else {
                    return -1;
                }
            default:
                AffinityQuickAccessBean rank1 = ((AffinityQuickAccessBean) left);
                AffinityQuickAccessBean rank2 = (AffinityQuickAccessBean) right;
                // Subtraction gives ascending rank, so ranks 2 and 5 give -3. This holds only
                // while the difference fits in an int.
                return rank1.getRank() - rank2.getRank();
        }
    }
}
