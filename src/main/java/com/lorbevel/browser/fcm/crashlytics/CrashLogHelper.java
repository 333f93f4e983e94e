package com.lorbevel.browser.fcm.crashlytics;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports a caught error to Crashlytics, tagged with the action that failed, the place it failed
 * in and its level.
 */
public final class CrashLogHelper {
    private static final String TAG = "CrashLog";

    private CrashLogHelper() {
    }

    public static void logError(Throwable error, String action, String where, CrashLogLevel level) {
        Log.e(TAG, level + " " + action + " (" + where + ")", error);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("action", action);
        crashlytics.setCustomKey("where", where);
        crashlytics.setCustomKey("level", level.name());
        crashlytics.recordException(error);
    }
}
