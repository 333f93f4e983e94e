/*
 * Predicate that passes every Long value through.
 */
package com.velsalin.fireworklibrary.views

internal object AlwaysTruePredicate : io.reactivex.functions.Predicate<Long> {

    override fun test(value: Long) = true
}
