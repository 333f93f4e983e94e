package com.velsalin.fireworklibrary.views;

/**
 * Stateless shared instance; use INSTANCE rather than new objects.
 */
final class NoOpErrorConsumer implements cc.c_2 {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    // Errors are deliberately ignored.
    @Override
    public final void accept(Object obj) {
    }

    NoOpErrorConsumer() {
    }
}
