/*
 * Sends Firebase Analytics events through one shared instance that initialize sets once; until
 * then both log methods build their bundle and then drop it. logEventAsync wraps the call in an
 * AnalyticsEventTask of type 1 and posts it to the main looper, so it reaches logItemEvent later
 * on the main thread.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsHelper {
    private static FirebaseAnalytics analytics;

    public static void logSelectContent(String itemId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemId);
        bundle.putString("content_type", contentType);
        if (analytics != null) {
            analytics.logEvent("select_content", bundle);
        }
    }

    public static void logItemEvent(String itemId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemId);
        bundle.putString("content_type", contentType);
        if (analytics != null) {
            // The item id itself is used as the event name here, unlike the fixed select_content
            // name above.
            analytics.logEvent(itemId, bundle);
        }
    }

    public static synchronized void initialize(Context context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static void logEventAsync(String itemId, String contentType) {
        new Handler(Looper.getMainLooper()).post(new AnalyticsEventTask(itemId, contentType, 1));
    }
}
