package com.lorbevel.browser.ui.Notification;

import android.app.Dialog;
import android.view.View;

/**
 * This class is used to give a Dialog listener for OnClick
 */
final class DeleteDialogListener implements View.OnClickListener {

    // 0 deletes all notifications, any other value only dismisses the dialog
    public final int mode;
    final NotificationManagerActivity activity;
    final Dialog dialog;

    DeleteDialogListener(NotificationManagerActivity notificationManagerActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = notificationManagerActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Clears the stored notifications, then the adapter's list including its headers.
        switch (mode) {
            case 0:
                activity.notificationDb.clearNotifications();
                activity.adapter.items.clear();
                activity.adapter.notifyDataSetChanged();
                // The list was just cleared, so this always switches to the empty view.
                activity.updateEmptyState(activity.adapter.getItemCount() == 0);
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
