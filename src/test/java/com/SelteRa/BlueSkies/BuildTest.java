/*
 * Robolectric tests of the packaged resources and the tilt path. Every drawable and raw field of R
 * must resolve to a resource with the same entry name. Readings from the shadow sensor must reach
 * MyApp._accelerometer through the frame loop, and the listener must be gone after destroy.
 */
package com.SelteRa.BlueSkies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest
{
	@Test
	public void everyResourceOfRIsPackagedUnderItsName() throws Exception
	{
		Resources res = new Host(true).activity.getResources();
		for (Field f : R.drawable.class.getFields())
		{
			int id = f.getInt(null);
			assertEquals(f.getName(), res.getResourceEntryName(id));
			// decodeResource returns null for data it cannot decode, so each drawable must be a
			// readable bitmap.
			assertNotNull(f.getName(), BitmapFactory.decodeResource(res, id));
		}
		for (Field f : R.raw.class.getFields())
		{
			assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
			try (InputStream in = res.openRawResource(f.getInt(null)))
			{
				// read returns -1 at end of stream, so each raw resource must hold at least one
				// byte.
				assertTrue(in.read() >= 0);
			}
		}
	}

	@Test
	public void theAccelerometerFeedsTheTiltThroughRun()
	{
		Host host = new Host(true);
		MyApp._accelerometer[0] = 0.0f;
		host.tilt = new float[] {9.80665f, 0.0f, 0.0f};
		host.frames(1);
		assertEquals(-0.1f, MyApp._accelerometer[0], 1e-4f);
		host.frames(1);
		// Each frame scales the old value by 0.9 and adds -0.1 per g of reading: 0 → -0.1 → -0.1 ×
		// 0.9 - 0.1 = -0.19.
		assertEquals(-0.19f, MyApp._accelerometer[0], 1e-4f);
		host.controller.pause().stop().destroy();
		assertTrue(shadowOf(host.sensorManager()).getListeners().isEmpty());
	}

	@Test
	public void withoutAnAccelerometerNothingIsRegistered()
	{
		Host host = new Host(false);
		assertFalse(AccelerometerManager.isListening());
		assertTrue(shadowOf(host.sensorManager()).getListeners().isEmpty());
	}
}
