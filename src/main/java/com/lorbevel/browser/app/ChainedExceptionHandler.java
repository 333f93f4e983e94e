package com.lorbevel.browser.app;

/**
 * Delegates to the previously installed handler, or exits the process when there is none.
 */
final class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler, exit with status 2 so the process does not keep running
            // after an uncaught exception.
            System.exit(2);
        }
    }

    ChainedExceptionHandler(final Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }
}
