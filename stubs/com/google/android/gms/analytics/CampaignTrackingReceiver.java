// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), which no
// registry here serves: it keeps the trackers it makes and the campaign referrers it is given,
// and sends nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the INSTALL_REFERRER broadcast and keeps its campaign referrer. */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            GoogleAnalytics.getInstance(context).addCampaignReferrer(referrer);
        }
    }
}
