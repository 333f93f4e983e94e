/*
 * Stores each non-null inflated value in a shared BooleanRef, then runs the check callback. A null
 * value returns early without running the check.
 */
package com.velsalin.fireworklibrary.views

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/*package private*/ class VideoFeedInflatedObserver(
    private val inflated: Ref.BooleanRef,
    private val check: () -> Unit,
) : Observer<Boolean?> {
    override fun onChanged(b: Boolean?) {
        b ?: return
        val booleanValue: Boolean = b
        inflated.element = booleanValue
        check()
    }

}
