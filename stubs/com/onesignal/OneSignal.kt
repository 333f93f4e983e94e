// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The entry point.
package com.onesignal

import android.content.Context
import com.onesignal.inAppMessages.IInAppMessagesManager
import com.onesignal.inAppMessages.internal.InAppMessagesManager
import com.onesignal.notifications.INotificationsManager
import com.onesignal.notifications.internal.NotificationsManager
import com.onesignal.user.IUserManager
import com.onesignal.user.internal.UserManager

object OneSignal {
    private var context: Context? = null
    private var appId: String? = null
    private val userManager = UserManager()
    private var notificationsManager: NotificationsManager? = null
    private val inAppMessagesManager = InAppMessagesManager()

    /** True once initWithContext has run. */
    @JvmStatic
    val isInitialized: Boolean
        get() = context != null

    @JvmStatic
    val User: IUserManager
        get() = checkInit(userManager)

    @JvmStatic
    val Notifications: INotificationsManager
        get() = checkInit(notificationsManager!!)

    @JvmStatic
    val InAppMessages: IInAppMessagesManager
        get() = checkInit(inAppMessagesManager)

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext ?: context
        this.appId = appId
        notificationsManager = NotificationsManager(this.context!!)
    }

    private fun <T> checkInit(manager: T): T {
        check(isInitialized) { "Must call 'initWithContext' before use" }
        return manager
    }
}
