// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. A notification as received.
package com.onesignal.notifications.internal

import com.onesignal.notifications.INotification

class Notification(
    override val title: String?,
    override val body: String?,
    override val launchURL: String?,
) : INotification
