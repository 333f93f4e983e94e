package activity2

import android.app.Activity

/**
 * Empty bodies let subclasses override only the callbacks they need.
 */
open class ActivityAdapter : ActivityListener { override fun onActivityStopped(activity: Activity) {}

    override fun onActivityAvailable(activity: Activity) {}
}
