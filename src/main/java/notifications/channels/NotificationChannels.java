/*
 * Static helpers that build and adjust Android notification channels and channel groups, so
 * channel ids, names and importance levels are set in one place.
 */
package notifications.channels;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.net.Uri;

public abstract class NotificationChannels {

    public static void enableVibration(NotificationChannel channel) { channel.enableVibration(true); }

    public static NotificationChannelGroup createChannelGroup(String id, String name) { return new NotificationChannelGroup(id, name); }

    public static NotificationChannel createChannel(String id, String name, int importance) { return new NotificationChannel(id, name, importance); }

    /**
     * Fixed id and name with importance 2, the platform's low importance level.
     */
    public static NotificationChannel createRestoredChannel() { return new NotificationChannel("restored_OS_notifications", "Restored", 2); }

    public static void noop() { }

    public static void setSound(NotificationChannel channel, Uri uri) { channel.setSound(uri, null); }

    /**
     * Importance 3 is the platform's default level, one step above the restored channel.
     */
    public static NotificationChannel createFallbackChannel() { return new NotificationChannel("fcm_fallback_notification_channel", "Miscellaneous", 3); }

}
