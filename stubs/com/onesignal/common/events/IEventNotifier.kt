// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. A source of events that handlers subscribe to.
package com.onesignal.common.events

interface IEventNotifier<THandler> {
    val hasSubscribers: Boolean

    fun subscribe(handler: THandler)

    fun unsubscribe(handler: THandler)
}
