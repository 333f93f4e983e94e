// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The content of an in-app message (named by the app's copies
// of the SDK's backend only as a type).
package com.onesignal.inAppMessages.internal

open class InAppMessageContent
