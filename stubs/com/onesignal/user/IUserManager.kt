// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The current user.
package com.onesignal.user

import com.onesignal.user.subscriptions.IPushSubscription

interface IUserManager {
    val pushSubscription: IPushSubscription

    fun setLanguage(value: String)

    fun addTag(key: String, value: String)

    fun getTags(): Map<String, String>
}
