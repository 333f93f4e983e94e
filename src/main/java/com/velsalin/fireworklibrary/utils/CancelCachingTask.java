/*
 * Cancellable installed by CacheSubscriber: when the sensor Flowable is cancelled, it unregisters
 * the sensor that subscribe had registered.
 */
package com.velsalin.fireworklibrary.utils;

final class CancelCachingTask implements io.reactivex.functions.Cancellable {
    @Override
    public final void cancel() {
        DeviceMotionSensor.unregisterSensor(this.subscriber.sensor);
    }

    CancelCachingTask(CacheSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    final CacheSubscriber subscriber;
}
