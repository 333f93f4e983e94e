package ordering;

/**
 * An entry ordered by sequence; entries of equal sequence are ordered by the entry itself
 * (DownloadSortComparator kind 5).
 */
public abstract class OrderedItem {
    public long sequence;

    public abstract int tie_break(OrderedItem other);
}
