// Stand-in for the OneSignal SDK 5.x (com.onesignal:OneSignal), which no registry here serves: a
// plain stand-in that keeps what it is given (tags, language, triggers, listeners) and sends
// nothing. Continuations for calling suspending functions from Java.
package com.onesignal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Continue {
    /** A continuation that ignores the result. */
    @JvmStatic
    fun <R> none(): Continuation<R> = object : Continuation<R> {
        override val context: CoroutineContext
            get() = EmptyCoroutineContext

        override fun resumeWith(result: Result<R>) {
        }
    }
}
