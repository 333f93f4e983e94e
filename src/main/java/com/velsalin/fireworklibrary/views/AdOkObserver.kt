/*
 * Copies each observed Boolean into the shared adOk flag, then calls check so the caller can
 * re-evaluate.
 */
package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class AdOkObserver(private val adOk: Ref.BooleanRef, private val check: () -> Unit) : androidx.lifecycle.Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        adOk.element = value!!
        check()
    }
}
