/*
 * Turns device gravity or accelerometer readings into a shared, filtered Rx stream of sensor
 * events. Callers obtain the stream through observeSensorEvents, which also records the first
 * non-null context it receives. Registering and unregistering the listener go through companion
 * functions that take the instance explicitly. onSensorChanged forwards each reading to the stored
 * emitter, and MotionEventFilter keeps only events in which x or y reaches the cap. One instance
 * can be kept in the companion, and unregisterSensor clears it.
 */
package com.velsalin.fireworklibrary.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Events reach mSensorEventEmitter in onSensorChanged, and sensorEventFlowable pairs that source
 * with MotionEventFilter. Its CacheSubscriber registers the sensor for the first subscriber and
 * unregisters it when the last one leaves. The cap and the readings live in the companion and are shared across
 * instances.
 */
class DeviceMotionSensor : SensorEventListener {

    /**
     * Kept from the first non-null context passed to observeSensorEvents and not replaced
     * afterwards; it is read back through getApplicationContext.
     */
    private var mApplicationContext: Context? = null
    /**
     * Non-null only while a listener is registered; registerSensor uses it as its
     * already-registered guard, and unregisterSensor resets it.
     */
    private var mSensorManager: SensorManager? = null
    /**
     * Set through setSensorEventEmitter; it must be set before readings arrive, because
     * onSensorChanged dereferences it with !!.
     */
    private var mSensorEventEmitter : FlowableEmitter<SensorEvent>? = null


    /**
     * The filter sits after onBackpressureDrop, so events dropped under backpressure never update
     * gravityValues.
     */
    private val sensorEventFlowable: Flowable<SensorEvent> =
        Flowable.create<SensorEvent>(CacheSubscriber(this), BackpressureStrategy.MISSING)
            .publish()
            .refCount()
            .onBackpressureDrop()
            .filter(MotionEventFilter)

    /**
     * Shares the instance lock with registerSensor; a null context leaves the field unchanged, so
     * a later call can still supply one.
     */
    @Synchronized
    fun observeSensorEvents(context: Context?) : Flowable<SensorEvent> {
        if (mApplicationContext == null) {
            mApplicationContext = context
        }
        return sensorEventFlowable
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Readings that arrive after the downstream has cancelled are discarded instead of
        // forwarded.
        if (!mSensorEventEmitter!!.isCancelled) {
            mSensorEventEmitter!!.onNext(event)
        }
    }

    companion object {
        private var mInstance: DeviceMotionSensor? = null
        /**
         * Per-axis threshold in m/s² read by MotionEventFilter: 0.25 when the gravity sensor is
         * used and 1.0 for the accelerometer fallback; only the companion can write it.
         */
        var IGNORE_GRAVITY_CAP: Float = 0.25f
            private set
        /**
         * Holds the latest x, y and z reading, shared by all instances and overwritten by
         * MotionEventFilter for each accelerometer or gravity event it tests.
         */
        val gravityValues = FloatArray(3)

        @JvmStatic
        fun getInstance(): DeviceMotionSensor? = mInstance

        @JvmStatic
        fun setInstance(instance: DeviceMotionSensor?) {
            mInstance = instance
        }

        @JvmStatic
        fun getApplicationContext(instance: DeviceMotionSensor): Context? {
            return instance.mApplicationContext
        }

        @JvmStatic
        fun registerSensor(instance: DeviceMotionSensor, context: Context?) {
            synchronized(instance) {
                // Registration happens only once per manager: a call while mSensorManager is set,
                // or any call with a null context, does nothing.
                if (instance!!.mSensorManager == null && context != null) {

                    instance!!.mSensorManager = context!!.getSystemService(Context.SENSOR_SERVICE)
                            as SensorManager

                    // try to use the low pass filtered sensor
                    var mSensor =
                        instance!!.mSensorManager!!.getDefaultSensor(Sensor.TYPE_GRAVITY)
                    // getDefaultSensor returns null on devices that lack a gravity sensor, which
                    // sends control to the accelerometer branch.
                    if (mSensor != null) {
                        instance!!.mSensorManager!!.registerListener(
                            instance,
                            mSensor,
                            SensorManager.SENSOR_DELAY_FASTEST,
                            SensorManager.SENSOR_DELAY_UI
                        )
                        IGNORE_GRAVITY_CAP = 0.25f
                    } else {
                        // Fall back to the accelerometer
                        mSensor =
                            instance!!.mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        if (mSensor != null) {
                            instance!!.mSensorManager!!.registerListener(
                                instance,
                                mSensor,
                                SensorManager.SENSOR_DELAY_FASTEST,
                                SensorManager.SENSOR_DELAY_UI
                            )
                        }
                        // The cap is raised even when no accelerometer exists, in which case no
                        // listener is registered and no events arrive.
                        IGNORE_GRAVITY_CAP = 1.0f
                    }
                }
            }
        }

        @JvmStatic
        fun unregisterSensor(instance : DeviceMotionSensor) {
            // Clears the shared instance even when it is a different object from the one being
            // unregistered.
            mInstance = null
            if (instance.mSensorManager != null) {
                instance.mSensorManager!!.unregisterListener(instance)
                // Clearing the manager lets a later registerSensor call register again.
                instance.mSensorManager = null
            }
        }

        @JvmStatic
        fun setSensorEventEmitter(instance: DeviceMotionSensor, mSensorEventEmitter: FlowableEmitter<SensorEvent>?) {
            instance.mSensorEventEmitter = mSensorEventEmitter
        }
    }
}
