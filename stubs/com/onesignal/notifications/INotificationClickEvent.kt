// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The tap on a notification.
package com.onesignal.notifications

interface INotificationClickEvent {
    val notification: INotification
}
