/*
 * Stateless SdkAction kept as one shared INSTANCE, built when the class loads.
 */
package com.velsalin.fireworklibrary;

public final class ResetAction extends SdkAction {
    public static final ResetAction INSTANCE;

    private ResetAction() {
        super();
    }

    static {
        INSTANCE = new ResetAction();
    }
}
