package com.velsalin.fireworklibrary.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import io.reactivex.functions.Predicate
import com.velsalin.fireworklibrary.utils.DeviceMotionSensor.Companion.IGNORE_GRAVITY_CAP
import com.velsalin.fireworklibrary.utils.DeviceMotionSensor.Companion.gravityValues
import kotlin.math.abs

object MotionEventFilter : Predicate<SensorEvent> {

    override fun test(event: SensorEvent): Boolean {
        // Stores the latest accelerometer or gravity reading and passes the event on only
        // when the x or y value reaches the cap.
        when (event.sensor.type) {
            // Both sensor types write the same shared companion array, so the latest event of
            // either kind wins.
            Sensor.TYPE_ACCELEROMETER -> {
                gravityValues[0] = event.values[0]
                gravityValues[1] = event.values[1]
                gravityValues[2] = event.values[2]
            }
            Sensor.TYPE_GRAVITY -> {
                gravityValues[0] = event.values[0]
                gravityValues[1] = event.values[1]
                gravityValues[2] = event.values[2]
            }
            else -> return false
        }
        // Passes when |x| or |y| is at least the cap. With a cap of 0.25, x=0.3 passes and x=0.2,
        // y=-0.1 is dropped. z is never compared. Written as !(< cap), so a NaN reading also
        // passes.
        return !(abs(gravityValues[0]) < IGNORE_GRAVITY_CAP) || !(abs(gravityValues[1]) < IGNORE_GRAVITY_CAP)
    }
}
