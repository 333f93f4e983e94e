/*
 * Forwards each progress value from an RxJava stream to EventReportingHelper.onProgress.
 */
package com.velsalin.fireworklibrary.views

import io.reactivex.functions.Consumer

/*package private*/ class ProgressConsumer(private val helper: EventReportingHelper) : Consumer<Long> {
    override fun accept(l: Long) {
        helper.onProgress(l)
    }
}
