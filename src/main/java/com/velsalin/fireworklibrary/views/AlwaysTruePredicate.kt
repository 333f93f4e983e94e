package com.velsalin.fireworklibrary.views

/**
 * Accepts every value, so filtering with it passes everything through.
 */
internal object AlwaysTruePredicate : cc.d_2<Long> {

    override fun a(value: Long) = true
}
