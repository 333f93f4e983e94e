/*
 * Adapts a CacheListener to Runnable: each run calls its onFinished, ready for posting to a thread
 * or handler.
 */
package com.velsalin.fireworklibrary;

final class ListenerCompletionRunnable implements Runnable {

    final CacheListener listener;

    ListenerCompletionRunnable(CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFinished();
    }
}
