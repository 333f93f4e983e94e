/*
 * Implements the lifecycle handler's stopped and available callbacks as no-ops in an open class
 * that subclasses can override.
 */
package activity2

import android.app.Activity
import com.onesignal.core.internal.application.IActivityLifecycleHandler

open class ActivityAdapter : IActivityLifecycleHandler { override fun onActivityStopped(activity: Activity) {}

    override fun onActivityAvailable(activity: Activity) {}
}
