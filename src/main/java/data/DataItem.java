package data;

/**
 * An item that an ItemManager processes.
 */
public interface DataItem {
}
