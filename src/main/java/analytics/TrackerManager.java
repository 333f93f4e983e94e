/*
 * Holds one process-wide TrackerManager that lazily builds and caches a Google Analytics Tracker.
 * createInstance must run before getInstance, which returns null until then; getTracker creates
 * the tracker from the app_tracker_dev XML config on its first call and returns the cached one
 * after that.
 */
package analytics;

import android.content.Context;

import com.bharat.browser.R;
import com.lorbevel.browser.analytics.AppGoogleAnalytics$Target;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public final class TrackerManager {
    private static TrackerManager instance;
    private final Context appContext;
    private final HashMap trackers = new HashMap();

    private TrackerManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity that
        // was passed in.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized TrackerManager getInstance() {
        return instance;
    }

    public static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new TrackerManager(context);
        }
    }

    public final Tracker getTracker() {
        AppGoogleAnalytics$Target target = AppGoogleAnalytics$Target.APP;
        synchronized (this) {
            if (!this.trackers.containsKey(target)) {
                GoogleAnalytics instance = GoogleAnalytics.getInstance(this.appContext);
                Tracker t = instance.newTracker(R.xml.app_tracker_dev);
                this.trackers.put(target, t);
            }
            return (Tracker) this.trackers.get(target);
        }
    }
}
