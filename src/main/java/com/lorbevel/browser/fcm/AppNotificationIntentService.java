/*
 * Does token work on a background thread while holding a partial wake lock. An on_token_received
 * intent stores the current Firebase token, subscribes to country topics, and registers and syncs
 * through ChunkDao. An on_token_update intent passes its FcmID extra to
 * PushTopicManager.updateToken.
 */
package com.lorbevel.browser.fcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import app.browser.data2.SettingsStore;

import push.messaging.PushTopicManager;

import dao.ChunkDao;

public class AppNotificationIntentService extends IntentService {

    public AppNotificationIntentService() {
        super("AppNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) return;

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLockTemp = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NotificationWakeLock");
        mWakeLockTemp.acquire();

        // on_token_received is checked first, so an intent carrying both flags takes only the
        // received path.
        boolean isTokenReceivedAction = intent.getBooleanExtra("on_token_received", false);
        if (isTokenReceivedAction) {
            try {
                PushTopicManager manager = PushTopicManager.getInstance(getApplicationContext());
                String gcmToken = FirebaseInstanceId.getInstance().getToken();
                SettingsStore settings = SettingsStore.getInstance(getApplicationContext());
                settings.setDeviceGcmId(gcmToken);
                manager.subscribeCountryTopics();
                // Here registerApp runs whatever the stored app id is.
                ChunkDao.getInstance().registerApp();
                ChunkDao.getInstance().syncToken();
            } catch (Exception e) {
                // Failures are logged and swallowed, so the wake lock release at the end is still
                // reached.
                Log.e("AppNotificationIntentService", "Token registration or sync failed", e);
            }
        } else if (intent.getBooleanExtra("on_token_update", false)) {
            try {
                String gcmToken = intent.getStringExtra("FcmID");
                PushTopicManager pushTopicManager = PushTopicManager.getInstance(this);
                pushTopicManager.updateToken(gcmToken);
            } catch (Exception e) {
                Log.e("AppNotificationIntentService", "Token update failed", e);
            }
        }
        mWakeLockTemp.release();
    }
}
