/*
 * Stores each non-null emission in a shared flag before running the check callback, so the check
 * sees the new value; nulls change nothing.
 */
package com.velsalin.fireworklibrary.views

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

class InitializedObserver(private val initialized: Ref.BooleanRef, private val check: () -> Unit) :
    Observer<Boolean>  {

    override fun onChanged(it: Boolean?) {
        it?.let {
            initialized.element = it
            check.invoke()
        }
    }
}
