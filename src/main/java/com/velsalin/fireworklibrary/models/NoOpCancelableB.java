/*
 * Shared stateless Cancellable for InitSubscriberB whose cancel does nothing, so cancelling leaves
 * the hub's emitter alone.
 */
package com.velsalin.fireworklibrary.models;

final class NoOpCancelableB implements io.reactivex.functions.Cancellable {

    public static final NoOpCancelableB INSTANCE;

    static {
        NoOpCancelableB instance = new NoOpCancelableB();
        INSTANCE = instance;
    }

    @Override
    public final void cancel() {
    }
}
