/*
 * Supplies the current wall-clock time in milliseconds each time it is invoked.
 */
package com.velsalin.fireworklibrary.views

internal object AdIdTimestamp : () -> Any {
    override fun invoke(): Any {
        return System.currentTimeMillis()
    }
}
