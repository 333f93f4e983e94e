/*
 * Turns a long press on a list item into an onItemLongClick call on the adapter's event listener,
 * using the position stored in the view's tag.
 */
package com.velsalin.fireworklibrary.adapters;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * The adapter whose listener is looked up on every long press.
     */
    final VideoFeedAdapter adapter;

    ItemLongClickListener(VideoFeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @param view the item view; its tag holds the item position
     */
    @Override
    public final boolean onLongClick(View view) {
        // Nothing is reported for a null view, an untagged view or an adapter with no listener;
        // the tag must be an Integer or the cast throws.
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null) {
                ItemEventListener listener = VideoFeedAdapter.getEventHandler(this.adapter);
                if (listener != null) {
                    listener.onItemLongClick((Integer)tag);
                }
            }
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still follow.
        return false;
    }
}
