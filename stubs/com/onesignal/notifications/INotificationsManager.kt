// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. Notifications: permission and listeners.
package com.onesignal.notifications

interface INotificationsManager {
    val permission: Boolean

    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean

    fun addPermissionObserver(observer: IPermissionObserver)

    fun addClickListener(listener: INotificationClickListener)

    fun removeClickListener(listener: INotificationClickListener)
}
