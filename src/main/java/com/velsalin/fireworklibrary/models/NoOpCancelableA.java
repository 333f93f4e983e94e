/*
 * Shared stateless Cancellable for InitSubscriberA whose cancel does nothing, so cancelling leaves
 * the hub's emitter alone.
 */
package com.velsalin.fireworklibrary.models;

final class NoOpCancelableA implements io.reactivex.functions.Cancellable {

    public static final NoOpCancelableA INSTANCE;

    static {
        NoOpCancelableA instance = new NoOpCancelableA();
        INSTANCE = instance;
    }

    @Override
    public final void cancel() {
    }
}
