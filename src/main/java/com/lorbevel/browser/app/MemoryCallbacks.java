/*
 * Forwards the system's low-memory and trim-memory signals to the shared MemoryHandler. Each call
 * passes the registry's secondary and primary trackers, in that order. Configuration changes are
 * ignored.
 */
package com.lorbevel.browser.app;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import memory.MemoryHandler;
import app.browser.data.TrackerRegistry;

final class MemoryCallbacks implements ComponentCallbacks2 {

    final BrowserApplication application;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // implemented nothing
    }

    @Override
    public final void onLowMemory() {
        // The application context is used so the handler is not tied to an activity.
        MemoryHandler.getInstance(application.getApplicationContext()).onLowMemory(
                TrackerRegistry.getInstance().getSecondaryTracker(),
                TrackerRegistry.getInstance().getPrimaryTracker());
    }

    @Override
    public final void onTrimMemory(int level) {
        // The trim level from the system is passed through unchanged ahead of the two trackers.
        MemoryHandler.getInstance(application.getApplicationContext()).onTrimMemory(
                level,
                TrackerRegistry.getInstance().getSecondaryTracker(),
                TrackerRegistry.getInstance().getPrimaryTracker()
        );
    }

    MemoryCallbacks(final BrowserApplication application) {
        this.application = application;
    }
}
