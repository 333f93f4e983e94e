/*
 * Stateless SdkActionResult kept as one shared INSTANCE, built at class load.
 */
package com.velsalin.fireworklibrary;

public final class ResetResult extends SdkActionResult {
    public static final ResetResult INSTANCE;

    private ResetResult() {
        super();
    }

    static {
        INSTANCE = new ResetResult();
    }
}
