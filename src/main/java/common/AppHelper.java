package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import database.WhitelistDatabase;
import kotlin.jvm.functions.Function1;

/**
 * Shared helpers of the main screen: the ad-block whitelist of sites, the tab limit, a click
 * listener that ignores repeated taps, the WebView cache version and receiver registration.
 */
public final class AppHelper {
    // Set by BrowserMainActivity from the device memory; TabController closes the oldest tab at it.
    public static int maxTabs = 10;
    private static final int CACHE_VERSION = 1;
    private static final long SAFE_CLICK_INTERVAL_MS = 1000L;

    private AppHelper() {
    }

    public static boolean isWhitelisted(String domain) {
        return WhitelistDatabase.getInstance().contains(domain);
    }

    public static void addToWhitelist(String domain) {
        WhitelistDatabase.getInstance().add(domain);
    }

    public static void removeFromWhitelist(String domain) {
        WhitelistDatabase.getInstance().remove(domain);
    }

    /**
     * Passes on a click only when a second has passed since the last one it passed on.
     */
    public static void setOnSafeClickListener(View view, Function1<? super View, ?> onSafeClick) {
        long[] lastClick = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (lastClick[0] == 0L || now - lastClick[0] >= SAFE_CLICK_INTERVAL_MS) {
                lastClick[0] = now;
                onSafeClick.invoke(v);
            }
        });
    }

    public static int getLatestCacheVersion() {
        return CACHE_VERSION;
    }

    public static int getCurrentCacheVersion() {
        return CACHE_VERSION;
    }

    /**
     * The app's own broadcasts only: from API 33 the receiver is registered as not exported.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }
}
