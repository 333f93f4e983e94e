/*
 * Copies each observed Boolean into the shared pixelOk flag, then calls check so the caller can
 * re-evaluate.
 */
package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class PixelOkObserver(private val pixelOk: Ref.BooleanRef, private val check: () -> Unit) : androidx.lifecycle.Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        pixelOk.element = value!!
        check()
    }
}
