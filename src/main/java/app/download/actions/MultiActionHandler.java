package app.download.actions;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lorbevel.browser.beans.DownloadBean;

import callback.Callback;
import data.DataItem;
import manager.ItemManager;
import task.Task;

/**
 * One object serves three callback interfaces. For execute, owner and payload must be an item
 * manager and a data item. For menu clicks they must be an adapter and a download, or the cast
 * throws.
 */
public final class MultiActionHandler implements PopupMenu.OnMenuItemClickListener, Task, Callback {
    public final Object owner;
    public final Object payload;
    public final int kind;

    /**
     * @param kind    index passed on to the menu handler or the item manager
     * @param owner   owning adapter or item manager
     * @param payload download or data item
     */
    public MultiActionHandler(int kind, Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        ItemManager.process((ItemManager) owner, (DataItem) payload, kind);
        return null;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return CompletedDownloadsAdapter.handleMenuItem((CompletedDownloadsAdapter) owner, (DownloadBean) payload, kind, item);
    }

    @Override
    public final void invoke(Object event) {
        // The event needs no handling here.
    }
}
