/*
 * Redraws the items whose priority changed: the previous priority item, if its index is not
 * negative, and the fragment's current max priority item.
 */
package com.velsalin.fireworklibrary.views;

final class FeedPriorityLoadRunnable
        implements Runnable {

    final VideoFeedFragment fragment;
    final int lastPriorityIndex;

    @Override
    public final void run() {
        // For example, moving from index 2 to index 5 rebinds item 2 and then item 5.
        if (lastPriorityIndex >= 0)
            fragment.getAdapter().notifyItemChanged(lastPriorityIndex);
        fragment.getAdapter().notifyItemChanged(fragment.getMaxPriorityIndex());
    }

    FeedPriorityLoadRunnable(VideoFeedFragment videofeedfragment, int i) {
        fragment = videofeedfragment;
        lastPriorityIndex = i;
    }
}
