package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import notifications.channels.NotificationChannels;

/**
 * Builds the app's notification channels: a quiet service channel for progress and a heads-up
 * alert channel for finished downloads.
 */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    /**
     * Channels exist from API 26; callers check the level before they build one.
     */
    public static void ensureChannelApi() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    public static NotificationChannel createServiceChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createAlertChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyServiceSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void applyServiceVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void applyServiceBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void applyBaseSettings(NotificationChannel channel) {
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
    }

    public static void applyBaseFlags(NotificationChannel channel) {
        channel.setBypassDnd(false);
    }

    public static void applyAlertLights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
    }

    public static void applyAlertVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void applyAlertBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void applyAlertSound(NotificationChannel channel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }

    /** Before the push channel is made: the channel helpers have nothing to set up first. */
    public static void prepare() {
        NotificationChannels.noop();
    }

    /** The push messages' channel, at the default importance of the messaging fallback channel. */
    public static NotificationChannel createChannel(String id, String name) {
        return NotificationChannels.createChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
