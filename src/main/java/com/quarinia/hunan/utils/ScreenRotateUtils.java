package com.quarinia.hunan.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into a device angle (0 = upright portrait, 90/270 = landscape) and
 * reports it to one listener while started. orientationDirection keeps the last x reading, whose
 * sign tells which landscape side the device leans to.
 */
public class ScreenRotateUtils {

    /**
     * Written on every accepted reading. It is the raw x value, not the computed angle.
     */
    public static float orientationDirection;

    private static ScreenRotateUtils instance;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final SensorEventListener sensorListener;
    private OrientationChangeListener orientationChangeListener;
    private boolean started;

    private ScreenRotateUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Negated so the vector points along gravity rather than against it.
                float x = -event.values[0];
                float y = -event.values[1];
                float z = -event.values[2];
                // Only when the device is held upright enough; lying flat gives no angle.
                if ((x * x + y * y) * 4 < z * z) {
                    // Skipped when the in-plane part is under half of z, meaning the device is
                    // tilted less than about 27° from flat.
                    return;
                }
                // Upright with a y reading of +9.8 gives atan2(9.8, 0) = 90°, so the angle is 0.
                // An x reading of -9.8 gives 90; +9.8 gives 270.
                int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
                // The value starts in -90..270, so each loop runs at most once, leaving 0..359.
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
                // A negative raw x means the 90 side and a positive one the 270 side.
                orientationDirection = event.values[0];
                // Readings without a listener only update orientationDirection.
                if (orientationChangeListener != null) {
                    orientationChangeListener.orientationChange(orientation);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    public static synchronized ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton never holds an activity.
            instance = new ScreenRotateUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    /**
     * Starts listening to the accelerometer (the activity is where the screen is shown).
     */
    public void start(Activity activity) {
        // Guarded so repeated starts register only once. Without an accelerometer nothing is
        // registered and no angles arrive.
        if (!started && sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(sensorListener);
            started = false;
        }
    }

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }
}
