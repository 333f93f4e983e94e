/*
 * Copies each non-null observed Boolean into the shared inflated flag and calls check; null values
 * leave the flag unchanged and skip check.
 */
package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class InflatedObserver2(private val inflated: Ref.BooleanRef, private val check: () -> Unit) : androidx.lifecycle.Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value != null) {
            inflated.element = value
            check()
        }
    }
}
