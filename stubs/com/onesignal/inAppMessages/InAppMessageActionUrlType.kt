// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. Where an in-app message action opens its URL.
package com.onesignal.inAppMessages

enum class InAppMessageActionUrlType(val text: String) {
    IN_APP_WEBVIEW("webview"),
    BROWSER("browser"),
    REPLACE_CONTENT("replacement"),
    ;

    override fun toString(): String = text
}
