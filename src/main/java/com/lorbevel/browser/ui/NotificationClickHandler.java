/*
 * Turns a OneSignal notification click into navigation in the browser. A launch URL with an http
 * or https scheme opens in a web view with the notification title, and one with the app's custom
 * scheme opens NewsActivity with the current incognito flag.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.os.Bundle;

final class NotificationClickHandler implements com.onesignal.notifications.INotificationClickListener {
    final BrowserMainActivity browser;

    @Override
    public final void onClick(com.onesignal.notifications.INotificationClickEvent event) {
        // Casts to OneSignal's internal event and notification classes to read the launch URL and
        // title; any other implementation would throw ClassCastException.
        com.onesignal.notifications.internal.NotificationClickEvent clickEvent = (com.onesignal.notifications.internal.NotificationClickEvent) event;
        String url = ((com.onesignal.notifications.internal.Notification) clickEvent.getNotification()).getLaunchURL();
        String title = ((com.onesignal.notifications.internal.Notification) clickEvent.getNotification()).getTitle();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            this.browser.openWebView(url, title, false, false, false, 1, 0, 0, 1, true, "");
        }
        if (url != null && url.startsWith("super-browser://")) {
            BrowserMainActivity tancia;
            Intent news = new Intent().setClassName(tancia = this.browser, "com.lorbevel.browser.ui.NewsActivity");
            Bundle par = new Bundle();
            par.putBoolean("IsIncognito", BrowserMainActivity.isIncognitoMode(tancia));
            news.putExtras(par);
            tancia.startActivity(news);
        }
    }

    NotificationClickHandler(BrowserMainActivity tanciaPage) {
        this.browser = tanciaPage;
    }
}
