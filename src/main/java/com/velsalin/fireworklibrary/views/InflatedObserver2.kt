package com.velsalin.fireworklibrary.views

import kotlin.jvm.internal.Ref

internal class InflatedObserver2(private val inflated: Ref.BooleanRef, private val check: MediatorLiveDataCheck) : androidx.lifecycle.d0_2<Boolean> {
    override fun d(value: Boolean?) {
        // Null values are ignored, so the flag keeps its last value.
        if (value != null) {
            inflated.element = value
            check()
        }
    }
}
