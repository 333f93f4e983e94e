package com.lorbevel.browser.ui.Notification;

import android.view.View;

/**
 * The inbox's back button: goes back as the system back key does.
 */
final class ActivityViewListener implements View.OnClickListener {
    final NotificationManagerActivity activity;

    ActivityViewListener(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
