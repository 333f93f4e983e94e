/*
 * Stateless SdkAction kept as one shared INSTANCE, built when the class loads.
 */
package com.velsalin.fireworklibrary;

public final class IdleAction extends SdkAction {
    public static final IdleAction INSTANCE;

    private IdleAction() {
        super();
    }

    static {
        INSTANCE = new IdleAction();
    }
}
