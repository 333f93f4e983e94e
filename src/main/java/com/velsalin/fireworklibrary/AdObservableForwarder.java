package com.velsalin.fireworklibrary;

/**
 * Passes the emitter it receives to the SDK as the display-ad emitter.
 */
final class AdObservableForwarder implements yb.d_2 {
    final DisplayAdObservable observable;

    @Override
    public final void a(yb.c_2 emitter) {
        this.observable.sdk.setDisplayAdEmitter(emitter);
    }

    AdObservableForwarder(DisplayAdObservable outer) {
        this.observable = outer;
    }
}
