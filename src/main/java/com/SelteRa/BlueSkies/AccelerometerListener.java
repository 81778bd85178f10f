/*
 * Callback contract delivering accelerometer readings and shake events with their force.
 */
package com.SelteRa.BlueSkies;

public interface AccelerometerListener 
{
	public void onAccelerationChanged(float x, float y, float z);

	public void onShake(float force);
}
