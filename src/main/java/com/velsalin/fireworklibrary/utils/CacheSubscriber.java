package com.velsalin.fireworklibrary.utils;

/**
 * Stores the emitter, unregisters the sensor on cancel and registers it with the application context.
 */
final class CacheSubscriber implements yb.d_2 {

    /**
     * The emitter and its cancel action are set before registering, so readings that arrive right
     * after registration already have an emitter.
     */
    @Override
    public final void a(yb.c_2 emitter) {
        DeviceMotionSensor.setSensorEventEmitter(this.sensor, emitter);
        emitter.b(new CancelCachingTask(this));
        DeviceMotionSensor.registerSensor(this.sensor, DeviceMotionSensor.getApplicationContext(this.sensor));
    }

    CacheSubscriber(DeviceMotionSensor sensor) {
        this.sensor = sensor;
    }

    final DeviceMotionSensor sensor;
}
