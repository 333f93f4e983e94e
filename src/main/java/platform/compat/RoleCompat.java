/*
 * Static one-line wrappers around newer RoleManager, NotificationChannel and
 * AudioAttributes.Builder calls. All the role methods use the browser role name.
 */
package platform.compat;

import android.app.NotificationChannel;
import android.app.role.RoleManager;
import android.content.Intent;
import android.media.AudioAttributes;

public abstract class RoleCompat {

    /**
     * The returned intent asks the user to grant the browser role, and it must be started for a
     * result to learn the outcome.
     */
    public static Intent createBrowserRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent("android.app.role.BROWSER");
    }

    // BrowserUtils asks for the intent under this name.
    public static Intent createBrowserRoleIntentOrNull(RoleManager roleManager) {
        return createBrowserRoleIntent(roleManager);
    }

    public static void allowBubbles(NotificationChannel notificationChannel) {
        notificationChannel.setAllowBubbles(true);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static boolean isBrowserRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable("android.app.role.BROWSER");
    }

    public static boolean isBrowserRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld("android.app.role.BROWSER");
    }

}
