/*
 * Handles a tap on a notification row. It marks the bean read, stores that through the repository,
 * greys the title, and opens web links in WebViewActivity.
 */
package com.lorbevel.browser.ui.Notification;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;

import app.browser.data.NotificationRepository;

/**
 * This class is used to launch the Activity which was sent
 */

final class NotificationClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationBean bean;
    final int position;
    final NotificationViewHolder holder;

    NotificationClickListener(NotificationAdapter notificationAdapter, NotificationBean notificationBean, int position, NotificationViewHolder notificationViewHolder) {
        this.adapter = notificationAdapter;
        this.bean = notificationBean;
        this.position = position;
        this.holder = notificationViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only a notification that was already read before this tap, with open_report set to
        // "true" in any letter case, passes its push id to requestNotifications.
        if (bean.isRead()) {
            if ("true".equalsIgnoreCase(bean.getOpen_report())) {
                Integer pushId = bean.getPushId();
                NotificationRepository.requestNotifications(pushId);
            }

        }

        bean.setRead(true);
        adapter.notificationDb.updateNotification(bean);
        // Greying the title here matches the colour onBindViewHolder gives read rows, without
        // needing a rebind.
        holder.titleView.setTextColor(Color.GRAY);

        String launchURL = bean.getLaunchURL();
        // Only http and https URLs start an activity. Any other launch URL is just marked read.
        if (launchURL.startsWith("http://") || launchURL.startsWith("https://")) {
            Intent intent = new Intent(adapter.activity, WebViewActivity.class);
            intent.putExtra("webview_url", launchURL);
            intent.putExtra("webview_title", bean.getTitle());
            intent.putExtra("webview_title_update", true);

            adapter.activity.startActivity(intent);


        }
    }
}
