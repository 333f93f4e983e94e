/*
 * A lifecycle observer that copies each non-null Boolean into a shared reference and then runs the
 * check callback; null emissions are ignored.
 */
package com.velsalin.fireworklibrary.views

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class InflatedObserver(
    private val inflated: Ref.BooleanRef,
    private val check: () -> Unit
) :
    Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        it?.let {
            inflated.element = it
            check.invoke()
        }
    }
}
