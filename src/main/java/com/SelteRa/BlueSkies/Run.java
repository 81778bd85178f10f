package com.SelteRa.BlueSkies;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

public class Run extends Activity implements AccelerometerListener
{
	private MyApp BlueSkies;
	
	static final int SHOW_RESULT = 0;
    static final int POST_SCORE = 1;
    static int _submitStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//perform the usual initialisation
		super.onCreate(savedInstanceState);

		//force fullscreen mode & no window title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
		BlueSkies = new MyApp(this);
		
		//present our view
		setContentView(BlueSkies);
		
	}
	
	@Override
	protected void onResume() 
	{
		//default behaviour
		super.onResume();
		
	    //start listening if we can
	    if(AccelerometerManager.isSupported()) 
	    {
	      AccelerometerManager.startListening(this);
	    }
	    
	    //notify our rendering class we're resuming activity
	    BlueSkies.onResume();
	}
	
	void StopStreams()
	{
		//if the streams have been started
		if(MyApp.StreamsStarted)
		{
			if(MyApp.ChopperStream != -1)
			{
			   MyApp.SoundEngine.stop(MyApp.ChopperStream);
			   // -1 marks no stream. Both onPause and onDestroy call this, and the second call
			   // then skips the stop.
			   MyApp.ChopperStream = -1;
			}
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	
		StopStreams();		//stop sound streams
		
		//if a media player has been created
		if (MyApp.mediaPlayer != null)
		{
		    if(MyApp.mediaPlayer.isPlaying()) 
		    {
		        MyApp.mediaPlayer.stop();
		    }
		    MyApp.mediaPlayer.release();
		    // Cleared here, so onDestroy skips a player that was already released.
		    MyApp.mediaPlayer = null;
		}
		
		// onResume listens again
		if(AccelerometerManager.isListening()) 
		{
			AccelerometerManager.stopListening();
		}
		
		// Saved on pause as well, because Android may kill a paused activity without calling
		// onDestroy.
		MyApp.MySaveGame.writeGame();		//save game
		BlueSkies.onPause();	    //notify our rendering class we're pausing activity
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		StopStreams();		//stop sound streams
		
		//if media player exists
		if(MyApp.mediaPlayer != null)
		{
			//and it's playing
			if(MyApp.mediaPlayer.isPlaying()) 
			{
				//stop it
				MyApp.mediaPlayer.stop();
			}
		}				
		
		//if we're listening to the accelerometer stop doing so
		if(AccelerometerManager.isListening()) 
		{
			//stop listening to the accelerometer
			AccelerometerManager.stopListening();
		}
		MyApp.MySaveGame.writeGame();
	}
	
    //retreive the reading of the accelerometer
    @Override
    public void onAccelerationChanged(float x, float y, float z)
    {
		//if the game has not been initialised do nothing
        if(BlueSkies != null)
        {
        	// Stays 0 for any rotation value other than 0 to 3.
        	float rx=0.0f, ry=0.0f;
        	float rz = z;
        	WindowManager windowMgr =  (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            // The values 0 to 3 are the display rotations of 0, 90, 180 and 270 degrees. The axes
            // are remapped below so rx and ry follow the screen rather than the device.
            MyApp.DeviceRotation = windowMgr.getDefaultDisplay().getRotation();
            
            //get the device rotation
           	switch(MyApp.DeviceRotation)
        	{
        		//portrait
        		case Surface.ROTATION_0:
    				ry=y;	rx=x;
    				break;
    			//landscape right
            	case Surface.ROTATION_90:
    				ry=x; rx=-y;
    				break;
    			//inverted portrait
            	case Surface.ROTATION_180:
    				ry=-y; rx=-x;
    				break;
    			//landscape left
            	case Surface.ROTATION_270:
    				ry=-x; rx=y;
    				break;
        	}
            
            //apply some filtering to the data
            MyApp._accelerometer[0] = -(rx/SensorManager.STANDARD_GRAVITY) * 0.1f + MyApp._accelerometer[0] * 0.9f;		//portrait
            // Low-pass filter: 10% new reading, 90% previous value. Dividing by standard gravity
            // and negating gives units of g. A steady rx of 9.80665 from 0 gives -0.1 first, then
            // tends to -1.0.
            MyApp._accelerometer[1] = -(ry/SensorManager.STANDARD_GRAVITY) * 0.1f + MyApp._accelerometer[1] * 0.9f;		//landscape
            MyApp._accelerometer[2] = -(rz/SensorManager.STANDARD_GRAVITY) * 0.1f + MyApp._accelerometer[2] * 0.9f;		//clockwise/anticlockwise
        }
    }
    
    @Override
    public void onShake(float force)
    {
    }
}
