package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class AdOkObserver(private val adOk: Ref.BooleanRef, private val check: EventReportingCheck) : androidx.lifecycle.d0_2<Boolean> {
    override fun d(value: Boolean?) {
        adOk.element = value!!
        check()
    }
}
