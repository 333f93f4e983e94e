/*
 * RxJava consumer that accepts any value and does nothing. Because it holds no state, one shared
 * INSTANCE can serve many subscriptions.
 */
package com.velsalin.fireworklibrary.views;

final class NoOpErrorConsumer implements io.reactivex.functions.Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    // Errors are deliberately ignored.
    @Override
    public final void accept(Object obj) {
    }

    NoOpErrorConsumer() {
    }
}
