package com.velsalin.fireworklibrary;

/**
 * Singleton: the private constructor makes INSTANCE the only instance.
 */
public final class FadeTransition extends utils.FileUtils {
    public static final FadeTransition INSTANCE;

    private FadeTransition() {
    }

    static {
        INSTANCE = new FadeTransition();
    }
}
