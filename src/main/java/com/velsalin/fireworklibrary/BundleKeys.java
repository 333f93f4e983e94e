/*
 * Groups integer key constants 0 through 3; it is abstract, so it cannot be instantiated directly.
 */
package com.velsalin.fireworklibrary;

public abstract class BundleKeys {
    public static final int _all = 0;
    public static final int eventHandler = 1;
    public static final int pos = 2;
    public static final int video = 3;
}
