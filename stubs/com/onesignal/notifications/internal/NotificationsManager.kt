// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. It keeps the observers and click listeners, answers the
// permission from the system's notification setting, and tells the click listeners when a
// notification is opened.
package com.onesignal.notifications.internal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationsManager
import com.onesignal.notifications.IPermissionObserver
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsManager(private val context: Context) : INotificationsManager {
    private val permissionObservers = CopyOnWriteArrayList<IPermissionObserver>()
    private val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()
    private var lastPermission: Boolean? = null

    override val permission: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean {
        val granted = permission
        if (lastPermission != null && lastPermission != granted) {
            permissionObservers.forEach { it.onNotificationPermissionChange(granted) }
        }
        lastPermission = granted
        return granted
    }

    override fun addPermissionObserver(observer: IPermissionObserver) {
        permissionObservers.add(observer)
    }

    override fun addClickListener(listener: INotificationClickListener) {
        clickListeners.add(listener)
    }

    override fun removeClickListener(listener: INotificationClickListener) {
        clickListeners.remove(listener)
    }

    /** The user opened the notification: tells each click listener. */
    fun notificationOpened(notification: INotification) {
        val event = NotificationClickEvent(notification)
        clickListeners.forEach { it.onClick(event) }
    }
}
