/*
 * Handles incoming push data messages and token refreshes. onMessageReceived holds a partial wake
 * lock, reads fields from the data map and drops empty, disabled, duplicate, unparseable or stale
 * messages. It may acknowledge delivery, then stores the NotificationBean through
 * NotificationRepository and shows it with NotificationHelper, using an Intent to
 * BrowserMainActivity. onNewToken saves the new token and then runs registration, sync and
 * scheduling steps in a fixed order.
 */
package com.lorbevel.browser.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.browser.data.NotificationRepository;

import app.browser.data2.SettingsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import push.messaging.PushTopicManager;
import push.messaging.PushJobScheduler;

import util.FileUtils;

import dao.ChunkDao;

import app.browser.data.SyncManager;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationRepository notificationStore;
    private SettingsStore settings;
    private NotificationHelper notificationBuilder;
    /**
     * Holds the parsed sft value of the message being processed, in milliseconds since the epoch.
     */
    long sentTime;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        // Messages without a data payload return before any wake lock is taken.
        if (remoteMessage.getData() == null || remoteMessage.getData().isEmpty()) {
            return;
        }
        remoteMessage.getData().toString();

        // The partial wake lock keeps the CPU running while the message is stored and shown; each
        // return after the acquire releases it first.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myworld:NotificationWakeLock");
        }
        if(wakeLock != null) {
            wakeLock.acquire();
        }

        try {
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("description");
            notificationStore = NotificationRepository.getInstance(this.getApplicationContext());
            settings = SettingsStore.getInstance(getApplicationContext());

            // && binds tighter than ||, so the message is dropped when both title and description
            // are empty, when both notification settings are off, or when sp is true. A missing
            // description throws here, and a missing title throws only when description is empty;
            // both end in the catch below.
            if (message.isEmpty() && title.isEmpty() || (!settings.isValidateAppNotiStatus()
                    && !settings.isNotificationStatus())
                    || "true".equalsIgnoreCase(remoteMessage.getData().get("sp"))) {
                wakeLock.release();
                return;
            }

            String bigImageUrl = remoteMessage.getData().get("big_image");
            String smallImageURL = remoteMessage.getData().get("small_image");
            String url = remoteMessage.getData().get("launch_url");
            String clickToAction = remoteMessage.getData().get("click_to_action");
            String layout_type = remoteMessage.getData().get("layout_type");
            // A missing or non-numeric pushId throws, and the catch below logs it and drops the
            // message.
            Integer pushId = Integer.valueOf(remoteMessage.getData().get("pushId"));
            String headsup = remoteMessage.getData().get("headsup");
            String delivery_report = remoteMessage.getData().get("dr");
            String openReport = remoteMessage.getData().get("or");
            String webViewFlag = remoteMessage.getData().get("ba");
            String sentTimeStr = remoteMessage.getData().get("sft");
            String show_interstitial_ad_close = remoteMessage.getData().get("ia");
            String show_interstitial_ad_start = remoteMessage.getData().get("ias");
            // Boolean.valueOf gives true only for the text true in any letter case, so a missing
            // wv means false.
            Boolean webView = Boolean.valueOf(remoteMessage.getData().get("wv"));
            String alternativeUrlFlag = remoteMessage.getData().get("di");
            String small_as_big_status = remoteMessage.getData().get("sab");

            if ("true".equalsIgnoreCase(alternativeUrlFlag)) {
                // The device's ANDROID_ID is appended with no separator, so a launch_url ending in
                // id= gets the id right after the equals sign.
                url = url + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // skip the message if one of the last four stored notifications has the same push id
            if (settings.isDuplicateNotificationFlag()) {
                List<NotificationBean> list = NotificationRepository.getNotifications();
                if (list != null && !list.isEmpty()) {
                    // i walks back from the newest index while count numbers the items checked:
                    // with ten stored items, indexes 9, 8, 7 and 6 are compared, and the loop
                    // breaks after the fourth.
                    for (int i = list.size() - 1, count = 1; i >= 0; i--, count++) {
                        NotificationBean item = list.get(i);
                        if (pushId.equals(item.getPushId())) {
                            wakeLock.release();
                            return;
                        } else if (count == 4) {
                            break;
                        }
                    }
                }
            }

            // "sft" is parsed in the US locale and the device time zone; if parsing fails,
            // the message is dropped.
            SimpleDateFormat yyyy_MM_dd_hhmmss = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

            try {
                sentTime = yyyy_MM_dd_hhmmss.parse(sentTimeStr).getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
                wakeLock.release();
                return;
            }

            // Messages older than two days by FileUtils.daysSince are dropped without being
            // stored.
            if (FileUtils.daysSince(sentTime) <= 2) {
                NotificationBean notificationBean = new NotificationBean(title, message, bigImageUrl, smallImageURL,
                        clickToAction, url, pushId, false, delivery_report, openReport
                        , layout_type, headsup, webViewFlag, webView, small_as_big_status);

                long notiReceiveTime = sentTime;

                // Age is taken in whole minutes and stays 0 up to one minute: a difference of
                // 150000 ms gives 2.
                long difference = System.currentTimeMillis() - notiReceiveTime;
                int minutes = 0;
                if (difference > (1000 * 60))
                    minutes = (int) (difference / (60 * 1000));

                if ("true".equalsIgnoreCase(notificationBean.getDelivery_report())) {

                    // Delivery reports older than 30 minutes are marked read at once; younger ones
                    // are handed to PushJobScheduler to acknowledge later.
                    if (minutes > 30) {
                        NotificationRepository.markRead(notificationBean.getPushId());
                    } else
                        new PushJobScheduler(getApplicationContext()).scheduleTokenAcknowledge(notificationBean.getPushId());

                }

                //store notification bean
                notificationStore.addNotification(notificationBean);

                //update app noti received time
                settings.setNotificationReceivedTime(System.currentTimeMillis());

                // The bean is stored and the received time recorded even when this flag is off,
                // which the earlier check allows when isValidateAppNotiStatus is true; only the
                // visible notification depends on this flag.
                if (settings.isNotificationStatus()) {
                    Intent intent = new Intent(getApplicationContext(), BrowserMainActivity.class);
                    intent.putExtra("push_Id", notificationBean.getPushId());
                    intent.putExtra("click_to_action", notificationBean.getClickToAction());
                    intent.putExtra("launchURL", notificationBean.getLaunchURL());
                    intent.putExtra("openReport", notificationBean.getOpen_report());
                    intent.putExtra("show_interstitial_ad_start", show_interstitial_ad_start);
                    intent.putExtra("show_interstitial_ad_close", show_interstitial_ad_close);
                    intent.putExtra("title", notificationBean.getTitle());
                    intent.putExtra("webStatus", notificationBean.getWeb_status());
                    notificationBuilder = new NotificationHelper(getApplicationContext());
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context, and FLAG_ACTIVITY_CLEAR_TASK makes a tap open BrowserMainActivity
                    // in a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationBuilder.showNotification(notificationBean.getTitle(),
                            notificationBean.getMessage(), intent, notificationBean.getSmallImageURL(),
                            notificationBean.getBigImageURL(), notificationBean.getNotificationType(),
                            notificationBean.getHeadsup(), notificationBean.getSmall_as_big_icon_status());
                }
            }
        } catch (Exception e) {
            // Any failure in the body is logged and ends processing, and the wake lock is still
            // released below.
            e.printStackTrace();
        }
        wakeLock.release();
    }

    /**
     * The token is saved before any other step, so topic subscription, registration, sync and the
     * deletion job all run after it is stored. registerApp runs only while the stored app id is 0.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        PushTopicManager manager = PushTopicManager.getInstance(getApplicationContext());
        SettingsStore settings = SettingsStore.getInstance(getApplicationContext());
        settings.setDeviceGcmId(s);
        manager.subscribeCountryTopics();
        if(settings.getAppId() == 0){
            ChunkDao.getInstance().registerApp();
        }
        SyncManager.getInstance().refresh();
        ChunkDao.getInstance().syncToken();
        new PushJobScheduler(getApplicationContext()).scheduleDeleteInstanceId();
    }
}
