package com.velsalin.fireworklibrary.utils;

/**
 * Stores the emitter, unregisters the sensor on cancel and registers it with the application context.
 */
final class CacheSubscriber implements io.reactivex.FlowableOnSubscribe<android.hardware.SensorEvent> {

    /**
     * The emitter and its cancel action are set before registering, so readings that arrive right
     * after registration already have an emitter.
     */
    @Override
    public final void subscribe(io.reactivex.FlowableEmitter<android.hardware.SensorEvent> emitter) {
        DeviceMotionSensor.setSensorEventEmitter(this.sensor, emitter);
        emitter.setCancellable(new CancelCachingTask(this));
        DeviceMotionSensor.registerSensor(this.sensor, DeviceMotionSensor.getApplicationContext(this.sensor));
    }

    CacheSubscriber(DeviceMotionSensor sensor) {
        this.sensor = sensor;
    }

    final DeviceMotionSensor sensor;
}
