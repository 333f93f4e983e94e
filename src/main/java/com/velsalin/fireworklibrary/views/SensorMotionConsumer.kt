/*
 * Turns sensor events into player rotation. Accelerometer readings go to the tracker's coarse
 * update and gravity readings to its fine update, each after adjusting the values for display
 * rotation and passing along the player's horizontal translation. When an update returns true, the
 * tracker's smoothed heading is applied as the rotation.
 */
package com.velsalin.fireworklibrary.views

import android.hardware.Sensor
import android.hardware.SensorEvent
import io.reactivex.functions.Consumer
import sensor.OrientationTracker

class SensorMotionConsumer(val orientationTracker: OrientationTracker, val player: FireworkExoPlayer) :
    Consumer<SensorEvent> {
    override fun accept(event: SensorEvent) {
        // Events from any other sensor type are ignored.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val adjusted = FireworkExoPlayer.adjustForDisplayRotation(player, event.values)
                if (orientationTracker.updateCoarse(adjusted, player.translationX)) {
                    val heading = orientationTracker.smoothedHeading.toFloat()
                    FireworkExoPlayer.applyRotation(player, heading, 0f)
                }
            }
            Sensor.TYPE_GRAVITY -> {
                val adjusted = FireworkExoPlayer.adjustForDisplayRotation(player, event.values)
                if (orientationTracker.updateFine(adjusted, player.translationX)) {
                    val heading = orientationTracker.smoothedHeading.toFloat()
                    FireworkExoPlayer.applyRotation(player, heading, 0f)
                }
            }
        }
    }
}
