package ranking;

/**
 * An entry ordered by rank, then by key (DownloadSortComparator kind 4).
 */
public class RankedItem {
    public int rank;
    public String key;
}
