/*
 * Deferred task that asks the SDK owned by the scroll listener's fragment to refresh the feed. It
 * reaches the fragment through the listener's field.
 */
package com.velsalin.fireworklibrary.views;

final class FeedRefreshRunnable implements Runnable {

    final VideoFeedFragmentScrollListener scrollListener;

    @Override
    public final void run() {
        VideoFeedFragment videoFeedFragment = scrollListener.fragment;
        VideoFeedFragment.getFireworkSDK(videoFeedFragment).refreshFeed();
    }

    FeedRefreshRunnable(VideoFeedFragmentScrollListener videofeedfragmentscrolllistener) {
        scrollListener = videofeedfragmentscrolllistener;
    }
}
