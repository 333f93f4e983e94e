/*
 * Stateless mobile ads initialization callback that ignores the completion status, so one shared
 * instance can be passed wherever such a callback is required.
 */
package com.velsalin.fireworklibrary;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class NoOpInitializationListener implements OnInitializationCompleteListener {

    /**
     * A single shared instance is enough because the class holds no state.
     */
    public static final NoOpInitializationListener INSTANCE =
            new NoOpInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
