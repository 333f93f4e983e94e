// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. It keeps the triggers and listeners; no message is shown.
package com.onesignal.inAppMessages.internal

import com.onesignal.inAppMessages.IInAppMessageClickListener
import com.onesignal.inAppMessages.IInAppMessageLifecycleListener
import com.onesignal.inAppMessages.IInAppMessagesManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class InAppMessagesManager : IInAppMessagesManager {
    private val triggers = ConcurrentHashMap<String, String>()
    private val clickListeners = CopyOnWriteArrayList<IInAppMessageClickListener>()
    private val lifecycleListeners = CopyOnWriteArrayList<IInAppMessageLifecycleListener>()

    override fun addTrigger(key: String, value: String) {
        triggers[key] = value
    }

    override fun addClickListener(listener: IInAppMessageClickListener) {
        clickListeners.add(listener)
    }

    override fun addLifecycleListener(listener: IInAppMessageLifecycleListener) {
        lifecycleListeners.add(listener)
    }
}
