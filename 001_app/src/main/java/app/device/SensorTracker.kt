/*
 * Turns raw SensorManager events into callbacks: proximity as a near flag, light in thousands of
 * lux, accelerometer and gyroscope axis values, and a compass heading from the magnetic field
 * combined with the last accelerometer sample. Callbacks are nullable lambdas set by the caller
 * and are skipped while null. release clears every callback and unregisters this listener from the
 * SensorManager.
 */
package app.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

public class SensorTracker(context: Context) : SensorEventListener {
    var proximityListener: ((Boolean) -> Unit)? = null;
    var lightListener: ((Float) -> Unit)? = null;
    var orientationListener: ((Float) -> Unit)? = null;
    var accelListener: ((Float, Float, Boolean) -> Unit)? = null;
    var gyroListener: ((Float, Float, Float, Boolean) -> Unit)? = null;
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager;
    val proximitySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    val lightSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    val gyroscope: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    val magneticSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    /**
     * Latest accelerometer and magnetometer samples are kept between events; the heading uses
     * whichever accelerometer sample arrived last, or all zeros before the first one.
     */
    val accelValues = FloatArray(3);
    val gyroValues = FloatArray(3);
    val magneticValues = FloatArray(3);
    val rotationMatrix = FloatArray(9);
    val orientationAngles = FloatArray(3);

    fun release() {
        proximityListener = null;
        lightListener = null;
        orientationListener = null;
        accelListener = null;
        gyroListener = null;
        sensorManager.unregisterListener(this);
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(e: SensorEvent?) {
        val event = e ?: return;
        val v = event.values;
        var t: Float;
        var t1: Float;
        var t2: Float;

        when (event.sensor?.type) {
            // Near means the reading is below the sensor's maximum range, e.g. 0 with a range of 5
            // gives true; with no proximity sensor the range counts as 0.
            Sensor.TYPE_PROXIMITY -> proximityListener?.invoke((v[0] < (proximitySensor?.getMaximumRange() ?: 0f)));
            Sensor.TYPE_LIGHT -> {
                lightListener?.invoke((v[0] / 1000f)) // 归一到kLux
            }
            Sensor.TYPE_ACCELEROMETER -> {
                t = v[0];
                t1 = v[1];
                System.arraycopy(v, 0, accelValues, 0, accelValues.size);
                // Only x and y are passed to the callback, with a constant true flag; the whole
                // vector is still kept for the heading.
                accelListener?.invoke(t, t1, true)
            }
            Sensor.TYPE_GYROSCOPE -> {
                t = v[0];
                t1 = v[1];
                t2 = v[2];
                // The gyroscope vector is copied into gyroValues, and all three axes go to the
                // callback with a constant true flag.
                System.arraycopy(v, 0, gyroValues, 0, gyroValues.size);
                gyroListener?.invoke(t, t1, t2, true);
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                System.arraycopy(v, 0, magneticValues, 0, magneticValues.size);
                SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues);
                SensorManager.getOrientation(rotationMatrix, orientationAngles);
                // getOrientation gives azimuth in radians from -π to π; after conversion,
                // negatives get 360 added so the heading is 0 to 360, e.g. -90 becomes 270.
                var orientationDeg = Math.toDegrees(orientationAngles[0].toDouble()).toFloat();
                if(orientationDeg < 0) orientationDeg += 360f;
                orientationListener?.invoke(orientationDeg);
            }

        }
    }
}
