package com.velsalin.fireworklibrary.adapters;

import android.view.View;

/**
 * Click listener of the feed's items: the item view's tag holds its position, which goes to the
 * adapter's event handler as an item click.
 */
final class ItemClickListener implements View.OnClickListener {
    final VideoFeedAdapter adapter;

    ItemClickListener(VideoFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null) {
                ItemEventListener listener = VideoFeedAdapter.getEventHandler(this.adapter);
                if (listener != null) {
                    listener.onItemClick((Integer) tag);
                }
            }
        }
    }
}
