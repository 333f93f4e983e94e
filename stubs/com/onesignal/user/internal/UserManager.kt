// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The user, with the tags and language it is given.
package com.onesignal.user.internal

import com.onesignal.user.IUserManager
import com.onesignal.user.subscriptions.IPushSubscription

class UserManager : IUserManager {
    private val tags = LinkedHashMap<String, String>()

    private var language: String? = null

    override val pushSubscription: IPushSubscription = object : IPushSubscription {
        override val id: String
            get() = ""
    }

    override fun setLanguage(value: String) {
        language = value
    }

    /** The language set last, or null. */
    fun getLanguage(): String? = language

    @Synchronized
    override fun addTag(key: String, value: String) {
        tags[key] = value
    }

    @Synchronized
    override fun getTags(): Map<String, String> = LinkedHashMap(tags)
}
