package manager;

import data.DataItem;

/**
 * Processes data items; MultiActionHandler runs it as a task.
 */
public abstract class ItemManager {
    public abstract void process(DataItem item, int kind);

    public static void process(ItemManager manager, DataItem item, int kind) {
        manager.process(item, kind);
    }
}
