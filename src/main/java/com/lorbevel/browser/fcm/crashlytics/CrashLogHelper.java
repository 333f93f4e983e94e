package com.lorbevel.browser.fcm.crashlytics;

import android.util.Log;

/**
 * Reports a caught error with the action that failed and the place it failed in.
 */
public final class CrashLogHelper {
    private static final String TAG = "CrashLog";

    private CrashLogHelper() {
    }

    public static void logError(Throwable error, String action, String where, CrashLogLevel level) {
        Log.e(TAG, level + " " + action + " (" + where + ")", error);
    }
}
