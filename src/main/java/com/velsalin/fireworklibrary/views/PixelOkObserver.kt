package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class PixelOkObserver(private val pixelOk: Ref.BooleanRef, private val check: EventReportingCheck) : androidx.lifecycle.d0_2<Boolean> {
    override fun d(value: Boolean?) {
        pixelOk.element = value!!
        check()
    }
}
