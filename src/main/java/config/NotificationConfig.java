package config;

/**
 * A notification setting that NotificationHelper reads before it builds a standard notification;
 * nothing sets it, so it stays 0.
 */
public final class NotificationConfig {
    public static int value;

    private NotificationConfig() {
    }
}
