/*
 * Hands the emitter of each subscription to the FireworkSDK through setDisplayAdEmitter, so the
 * SDK itself pushes items into that flowable.
 */
package com.velsalin.fireworklibrary;

final class AdObservableForwarder implements io.reactivex.FlowableOnSubscribe {
    final FireworkSDK observable;

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.observable.setDisplayAdEmitter(emitter);
    }

    AdObservableForwarder(FireworkSDK outer) {
        this.observable = outer;
    }
}
