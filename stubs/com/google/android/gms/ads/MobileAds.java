// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves. It loads no ad: every load ends in the "no fill" failure callback, so the
// app goes on as it does when no ad is available. Initialization: it completes at once (on the main thread), with no ad network adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            });
        }
    }

    /** For the ad classes of this stand-in: fails a load with "no fill". */
    public static final class NoFill {
        private NoFill() {
        }

        /** Reports "no fill" to the load's callback on the main thread, as a finished request does. */
        public static void report(final AdLoadCallback<?> callback) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToLoad(LoadAdError.noFill());
                }
            });
        }

        public static void report(final AdListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(LoadAdError.noFill());
                    }
                }
            });
        }
    }
}
