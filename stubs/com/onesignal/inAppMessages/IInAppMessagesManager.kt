// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. In-app messages: triggers and listeners.
package com.onesignal.inAppMessages

interface IInAppMessagesManager {
    fun addTrigger(key: String, value: String)

    fun addClickListener(listener: IInAppMessageClickListener)

    fun addLifecycleListener(listener: IInAppMessageLifecycleListener)
}
