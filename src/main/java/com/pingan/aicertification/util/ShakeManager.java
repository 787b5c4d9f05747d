/*
 * Registers itself for accelerometer events in the constructor and stays registered until stop.
 * Each event's total acceleration, minus gravity, is compared with THRESHOLD, and lastShake
 * throttles the reports so the listener hears at most one shake per INTERVAL_MS.
 */
package com.pingan.aicertification.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a listener when the phone is shaken (acceleration above 15 m/s² beyond gravity, at most
 * once a second), from construction until stop().
 */
public class ShakeManager implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Example: a reading of (0, 0, 25) gives 25 − 9.81 ≈ 15.19, which exceeds 15 and counts as a
     * shake; a phone at rest gives about 0.
     */
    static final float THRESHOLD = 15f;
    static final long INTERVAL_MS = 1000L;

    private final SensorManager sensorManager;
    private final OnShakeListener listener;
    /**
     * Starts at 0, so the first strong reading always fires.
     */
    private long lastShake;

    public ShakeManager(Context context, OnShakeListener listener) {
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, nothing is registered and the listener is
        // never called; stop still works.
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShake changes only when a shake fires, so the interval counts from the last reported
        // shake; a second jolt 800 ms later is ignored.
        if (force > THRESHOLD && now - lastShake > INTERVAL_MS) {
            lastShake = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
