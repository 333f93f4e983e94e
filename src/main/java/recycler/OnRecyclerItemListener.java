package recycler;

/**
 * Told of a tap, a long press and a double tap on a row of a list (RecyclerItemClickListener).
 */
public interface OnRecyclerItemListener {
    void onItemClick();

    void onItemLongClick();

    void onItemDoubleClick();
}
