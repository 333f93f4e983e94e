package setup;

import android.content.Context;

import work.exec.WorkExecutors;

/**
 * Starts the app-wide work threads with the application, so that they run before the first screen
 * hands them work.
 */
public final class ContextSetup {
    public ContextSetup(Context context) {
        WorkExecutors.getInstance();
    }
}
