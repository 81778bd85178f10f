/*
 * Keeps one process-wide accelerometer registration in static fields and forwards the three axes
 * of each reading to the listener given to startListening. isSupported looks up the SensorManager
 * and the default accelerometer and stores both. startListening registers with those stored
 * values, so isSupported has to run first. running mirrors whether registration succeeded, and
 * stopListening clears it and unregisters when a manager was found.
 */
package com.SelteRa.BlueSkies;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Finds the accelerometer through the running game's SensorManager and hands each reading to
 * an AccelerometerListener.
 */
public class AccelerometerManager
{
	private static SensorManager sensorManager;
	private static Sensor sensor;
	private static AccelerometerListener listener;
	private static boolean running = false;

	private static SensorEventListener sensorEventListener = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		public void onSensorChanged(SensorEvent event)
		{
			listener.onAccelerationChanged(event.values[0], event.values[1], event.values[2]);
		}
	};

	public static boolean isListening()
	{
		return running;
	}

	public static void stopListening()
	{
		running = false;
		if (sensorManager != null)
		{
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	/**
	 * True when the device lists an accelerometer.
	 */
	public static boolean isSupported()
	{
		sensorManager = (SensorManager) MyApp.context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return sensor != null;
	}

	public static void startListening(AccelerometerListener accelerometerListener)
	{
		listener = accelerometerListener;
		// registerListener returns false when the sensor cannot be registered, and isListening
		// then reports false.
		running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
}
