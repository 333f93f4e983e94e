/*
 * Stateless SdkActionResult kept as one shared INSTANCE, built at class load.
 */
package com.velsalin.fireworklibrary;

public final class IdleResult extends SdkActionResult {
    public static final IdleResult INSTANCE;

    private IdleResult() {
        super();
    }

    static {
        INSTANCE = new IdleResult();
    }
}
