// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. The failure of a backend call.
package com.onesignal.common.exceptions

class BackendException(val statusCode: Int, val response: String? = null) : Exception()
