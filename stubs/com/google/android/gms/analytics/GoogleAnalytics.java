// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), which no
// registry here serves: it keeps the trackers it makes and the campaign referrers it is given,
// and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<>();
    private final List<String> campaignReferrers = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource. */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(configResId);
        trackers.add(tracker);
        return tracker;
    }

    synchronized void addCampaignReferrer(String referrer) {
        campaignReferrers.add(referrer);
    }
}
