package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * Stand-in for Firebase Crashlytics' report store (not served): only the two file orderings that
 * app code calls, by name from the last and by age from the newest.
 */
public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    public static int a(File first, File second) {
        return second.getName().compareTo(first.getName());
    }

    public static int c(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
