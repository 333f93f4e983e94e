/*
 * A raw Comparator whose kind, fixed at construction, picks both the element type and the
 * ordering. DownloadBean is compared by modified time, VideoSizesBean by numeric resolution,
 * RankedItem by rank then key, OrderedItem by sequence, and File through two static helpers.
 * Elements of the wrong type for the chosen kind fail with ClassCastException. Kind 3 has no case
 * of its own and uses the default File ordering.
 */
package app.download.actions;

import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.videodownloader.VideoSizesBean;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

import ordering.OrderedItem;
import ranking.RankedItem;

public final class DownloadSortComparator implements Comparator {
    // Selects which ordering this comparator applies.
    public final int kind;

    public DownloadSortComparator(int index) {
        this.kind = index;
    }

    @Override
    public int compare(Object first, Object second) {
        switch(this.kind) {
            case 0: {
                // newest first
                return Long.compare(((DownloadBean) second)
                    .getModifiedTime(),
                    ((DownloadBean) first)
                    .getModifiedTime());
            }
            // Resolutions are parsed as integers and placed largest first, so "1080" comes before
            // "720". If either value is missing or not numeric, the pair compares as equal and
            // their relative order is left to the sort.
            case 1: {
                Integer oa, ob;
                try {
                    oa = Integer
                        .parseInt(((VideoSizesBean) first)
                        .getResolution());
                    ob = Integer
                        .parseInt(((VideoSizesBean) second)
                        .getResolution());
                } catch (NumberFormatException | NullPointerException ex) {
                    return 0;
                }
                // The arguments are reversed (ob, oa) to get descending order.
                return Integer.compare(ob, oa);
            }
            case 2: {
                // Also newest first, like kind 0. Equal times yield 0 through Long.compare. For
                // times 5 and 9, first is earlier, so 1 is returned and first sorts after second.
                // Calling equals needs a boxed value, so a null time throws NullPointerException.
                if(((DownloadBean) first)
                    .getModifiedTime()
                    .equals(((DownloadBean) second)
                    .getModifiedTime())) {
                    return Long.compare(((DownloadBean) first)
                        .getModifiedTime(),
                        ((DownloadBean) second)
                            .getModifiedTime());
                } else if(((DownloadBean) first)
                    .getModifiedTime() < ((DownloadBean) second)
                    .getModifiedTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
            case 4: {
                RankedItem sa = (RankedItem) first;
                RankedItem sb = (RankedItem) second;
                // Ranks sort ascending. Equal ranks fall back to the key's natural order, so ranks
                // 2 and 2 with keys "a" and "b" give a negative result.
                int ap = Integer.compare(sa.rank, sb.rank);
                if(ap == 0)
                    return sa.key.compareTo(sb.key);
                else
                    return ap;
            }
            case 5: {
                OrderedItem sa = (OrderedItem) first;
                OrderedItem sb = (OrderedItem) second;
                // The difference is used only to test for equality. A wrapped difference of two
                // distinct values is never zero, and the sign comes from the direct comparison
                // below, so overflow does not change the result.
                long lDiff = sa.sequence - sb.sequence;
                if(lDiff == 0)
                    return sa.tie_break(sb);
                return sa.sequence < sb.sequence ? -1 : 1;
            }
            // Kind 6 and every unmatched kind (3, 7 and above, or negative) hand File comparison
            // to the static helpers named here.
            case 6: {
                return CrashlyticsReportPersistence
                    .c((File) first, (File) second);
            }
            default:
                return CrashlyticsReportPersistence
                    .a((File) first, (File) second);
        }
    }
}
