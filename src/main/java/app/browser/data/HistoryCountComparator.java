package app.browser.data;

import com.lorbevel.browser.beans.HistoryBean;

import java.util.Comparator;

/**
 * Orders history rows by visit count, most visited first.
 */
public final class HistoryCountComparator implements Comparator<HistoryBean> {
    @Override
    public final int compare(HistoryBean left, HistoryBean right) {
        return Integer.compare(right.getCount(), left.getCount());
    }
}
