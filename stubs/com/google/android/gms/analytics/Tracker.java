// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), which no
// registry here serves: it keeps the trackers it makes and the campaign referrers it is given,
// and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
