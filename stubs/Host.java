// Stand-in for the device and the GL thread: Run started under Robolectric with an accelerometer
// (optional), mounted external storage and a media player that plays any file in the data folder
// (each an hour long, so that a looping song does not end during a run);
// a frame pump calls MyApp's renderer callbacks with the GL10 stand-in, 33 ms of clock a frame.
package com.SelteRa.BlueSkies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

class Host
{
	final GL10 gl = GLStandIn.create();
	final boolean accelerometer;
	/** The device's reading in m/s², sent once a frame: lying flat. */
	float[] tilt = {0.0f, 0.0f, 9.80665f};
	ActivityController<Run> controller;
	Run activity;
	MyApp app;
	Sensor sensor;

	Host(boolean accelerometer)
	{
		this.accelerometer = accelerometer;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> dataFile(source) == null ? null : new ShadowMediaPlayer.MediaInfo(3600000, 0));
		start();
	}

	static File dataFolder()
	{
		return new File(Environment.getExternalStorageDirectory(), "BlueSkies");
	}

	/** The name of the data file a media source points at, or null. */
	static String dataFile(DataSource source)
	{
		File[] files = dataFolder().listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (source.equals(DataSource.toDataSource(files[i].getPath())))
				return files[i].getName();
		return null;
	}

	String song()
	{
		if (MyApp.mediaPlayer == null || !MyApp.mediaPlayer.isPlaying())
			return "none";
		return dataFile(shadowOf(MyApp.mediaPlayer).getDataSource());
	}

	void start()
	{
		controller = Robolectric.buildActivity(Run.class).create();
		activity = controller.get();
		if (accelerometer)
		{
			sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
			shadowOf(sensorManager()).addSensor(sensor);
		}
		controller.start().resume().visible();
		app = (MyApp) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		app.onSurfaceCreated(gl, null);
		app.onSurfaceChanged(gl, 320, 480);
	}

	void restart()
	{
		controller.pause().stop().destroy();
		start();
	}

	SensorManager sensorManager()
	{
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	void frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			if (accelerometer)
				shadowOf(sensorManager()).sendSensorEventToListeners(
						SensorEventBuilder.newBuilder().setSensor(sensor).setValues(tilt.clone()).setTimestamp(i).build());
			app.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			try
			{
				Thread.sleep(2);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	private void touch(int action, int x, int y)
	{
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		app.onTouchEvent(event);
		event.recycle();
	}

	void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(int x, int y)
	{
		touch(MotionEvent.ACTION_MOVE, x, y);
	}
}
