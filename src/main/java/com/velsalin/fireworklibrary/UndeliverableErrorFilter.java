/*
 * Error consumer that drops RxJava's UndeliverableException and hands every other throwable to the
 * current thread's uncaught exception handler, on the thread that called accept; the input is cast
 * to Throwable, so a non-Throwable argument raises ClassCastException.
 */
package com.velsalin.fireworklibrary;

import io.reactivex.exceptions.UndeliverableException;

final class UndeliverableErrorFilter implements io.reactivex.functions.Consumer {
    public static final UndeliverableErrorFilter INSTANCE;

    @Override
    public final void accept(Object throwable) {
        boolean undeliverable = (Throwable) throwable instanceof UndeliverableException;
        if (!undeliverable) {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, (Throwable) throwable);
        }
    }

    static {
        INSTANCE = new UndeliverableErrorFilter();
    }
}
