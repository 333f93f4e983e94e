/*
 * Calling this object creates and returns a new black Paint.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint

internal object VerticalItemDecoratorPaint : () -> Paint {
    override fun invoke() = Paint().apply{setColor(Color.BLACK)}
}
