/*
 * Shared stateless Cancellable for InitSubscriberC whose cancel does nothing, so cancelling leaves
 * the hub's emitter alone.
 */
package com.velsalin.fireworklibrary.models;

final class NoOpCancelableC implements io.reactivex.functions.Cancellable {

    public static final NoOpCancelableC INSTANCE;

    static {
        NoOpCancelableC instance = new NoOpCancelableC();
        INSTANCE = instance;
    }

    @Override
    public final void cancel() {
    }
}
