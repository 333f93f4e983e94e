/*
 * Picks a window helper by platform level once, at construction, and forwards close to it through
 * a static call.
 */
package activity;

import android.app.Activity;
import android.os.Build;

public final class ActivityCompatHelper {

    private final LegacyWindowHelper windowHelper;

    public ActivityCompatHelper(Activity activity) {
        LegacyWindowHelper helper;
        // API level 31 and above get ModernWindowHelper, which this assignment shows is a
        // LegacyWindowHelper subtype; older levels get the base helper.
        if (Build.VERSION.SDK_INT >= 31) {
            helper = new ModernWindowHelper(activity);
        } else {
            helper = new LegacyWindowHelper(activity);
        }
        this.windowHelper = helper;
    }

    public static final void close(ActivityCompatHelper helper) {
        helper.windowHelper.close();
    }
}
