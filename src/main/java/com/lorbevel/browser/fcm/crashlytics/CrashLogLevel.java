package com.lorbevel.browser.fcm.crashlytics;

/**
 * How bad a caught error is: ERROR for a failed operation the app recovers from, FATAL for one
 * that leaves a screen unusable.
 */
public enum CrashLogLevel {
    ERROR,
    FATAL
}
