/*
 * Consumer for an error: it casts the input to Throwable, reports its toString text to every
 * CacheListener the SDK holds, then clears that list, so each registered listener hears at most
 * one failure unless it is added again.
 */
package com.velsalin.fireworklibrary;

import java.util.Iterator;

final class ErrorNotifier implements io.reactivex.functions.Consumer {
    final FireworkSDK sdk;

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        Iterator iterator = FireworkSDK.getListeners(this.sdk).iterator();

        while (iterator.hasNext()) {
            CacheListener l = (CacheListener) iterator.next();
            l.onFailure(error.toString());
        }

        FireworkSDK.getListeners(this.sdk).clear();
    }

    ErrorNotifier(FireworkSDK outer) {
        this.sdk = outer;
    }
}
