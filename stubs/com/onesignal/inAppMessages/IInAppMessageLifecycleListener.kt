// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. Told as an in-app message is shown and dismissed.
package com.onesignal.inAppMessages

interface IInAppMessageLifecycleListener {
    fun onWillDisplay(event: IInAppMessageWillDisplayEvent)

    fun onDidDisplay(event: IInAppMessageDidDisplayEvent)

    fun onWillDismiss(event: IInAppMessageWillDismissEvent)

    fun onDidDismiss(event: IInAppMessageDidDismissEvent)
}

interface IInAppMessageWillDisplayEvent

interface IInAppMessageDidDisplayEvent

interface IInAppMessageWillDismissEvent

interface IInAppMessageDidDismissEvent
