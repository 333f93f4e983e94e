// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. Counts the blocked and the whitelisted requests of the
// current page (reset on each new page) and tells its listener of each new count on the main
// thread.
package org.adblockplus.libadblockplus.android.webview;

import android.os.Handler;
import android.os.Looper;

public final class WebViewCounters {
    private WebViewCounters() {
    }

    public static AdblockWebView.EventsListener bindAdblockWebView(final EventsListener listener) {
        return new AdblockWebView.EventsListener() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private int blocked;
            private int whitelisted;

            @Override
            public synchronized void onNavigation() {
                blocked = 0;
                whitelisted = 0;
                post(true, 0);
                post(false, 0);
            }

            @Override
            public synchronized void onResourceLoadingBlocked(AdblockWebView.BlockedResourceInfo info) {
                post(true, ++blocked);
            }

            @Override
            public synchronized void onResourceLoadingWhitelisted(AdblockWebView.WhitelistedResourceInfo info) {
                post(false, ++whitelisted);
            }

            private void post(final boolean isBlocked, final int value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isBlocked) {
                            listener.onBlockedChanged(value);
                        } else {
                            listener.onWhitelistedChanged(value);
                        }
                    }
                });
            }
        };
    }

    /** Told of the new count of the current page's blocked or whitelisted requests. */
    public interface EventsListener {
        void onBlockedChanged(int newValue);

        void onWhitelistedChanged(int newValue);
    }
}
