/*
 * Shared stateless Runnable that does nothing when run.
 */
package com.velsalin.fireworklibrary;

final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
