// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The device's push subscription.
package com.onesignal.user.subscriptions

interface IPushSubscription {
    /** The subscription id: empty until the backend has created it (never, here). */
    val id: String
}
