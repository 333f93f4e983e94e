// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: the
// SDK's handler of activity changes, with the two calls that the app's copy of its base class
// (activity2.ActivityAdapter) overrides. Nothing here calls them.
package com.onesignal.core.internal.application

import android.app.Activity

interface IActivityLifecycleHandler {
    fun onActivityAvailable(activity: Activity)

    fun onActivityStopped(activity: Activity)
}
