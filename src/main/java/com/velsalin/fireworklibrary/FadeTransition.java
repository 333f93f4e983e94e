/*
 * Singleton subclass of util.FileUtils, created once in the static initializer.
 */
package com.velsalin.fireworklibrary;

public final class FadeTransition extends util.FileUtils {
    public static final FadeTransition INSTANCE;

    private FadeTransition() {
    }

    static {
        INSTANCE = new FadeTransition();
    }
}
