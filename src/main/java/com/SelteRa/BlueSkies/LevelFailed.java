/*
 * Shows the level-failed screen. On entry it switches the app state, replaces any playing music
 * with a looping lose track read from external storage, gives the player's avatar a frustrated,
 * holding pose and pushes a GL matrix translated near the viewport centre. Each render then draws
 * the avatar and two lines of text until a tap sets Leaving. The next render releases the music,
 * pops the matrix pushed on entry and hands over to the cut scene, so OnEnterLevelFailed must run
 * before the first RenderLevelFailed.
 */
package com.SelteRa.BlueSkies;

import static com.SelteRa.BlueSkies.MyApp.*;
import static com.SelteRa.BlueSkies.Common.States.*;
import static com.SelteRa.BlueSkies.Common.AvatarFace.*;
import static com.SelteRa.BlueSkies.Common.AvatarState.*;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;

public class LevelFailed
{
	/**
	 * Set by a tap and cleared by the next render, so the exit work runs on the render path
	 * exactly once.
	 */
	boolean Leaving = false;
	
    void OnEnterLevelFailed()
    {
        Leaving = false;
        
        MyApp._state = kState_LevelFailed;
    	// Restarts the frame clock so the first dTime counts from entry, not from an earlier
    	// screen's last frame.
    	_lastTime = SystemClock.uptimeMillis();
        
        // load the mission failed music
        if ( mediaPlayer != null )
        {
	    	// Release and null the old player so the null check below always builds a fresh one
	    	// for the lose track.
	    	if ( mediaPlayer.isPlaying() )
	    		mediaPlayer.stop();
	        mediaPlayer.release();
	        mediaPlayer = null;
 	    }
	        
	    if ( mediaPlayer == null )
	    {
			File SDCardRoot = Environment.getExternalStorageDirectory();
	
			File file = new File( SDCardRoot, "/BlueSkies/lose.mp4" );
			String path = file.getPath();
		
			mediaPlayer = new MediaPlayer();
			try 
			{
				// Any failure here is swallowed, leaving mediaPlayer set to a player that makes no
				// sound.
				mediaPlayer.setDataSource( path );
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(MusicVolume, MusicVolume);
				mediaPlayer.start();
		    } catch(Exception e) {}    
	    }
	    
	    // A negative PlayerAvatar means no avatar is chosen, so all avatar calls are skipped.
	    if ( PlayerAvatar >= 0 )
	    {
			// set frustrated face on avatar
			AvatarList[PlayerAvatar].SetFace( kFace_Frustrated );
			AvatarList[PlayerAvatar].SetState( kAvatarState_Holding );
	    }
	    
		// Popped only in the leaving branch of RenderLevelFailed, so this translation stays under
		// every frame drawn by this screen.
		Mygl.glPushMatrix();
		Mygl.glTranslatef( _ViewportHalfWidth-50, _ViewportHalfHeight, 0 );

    }
	
    /**
     * The tap position is ignored; any tap restores the avatar's normal pose and requests the
     * exit.
     */
    void InputLevelFailed( int positionx, int positiony )
    {
        // set normal face on avatar
    	if ( PlayerAvatar >= 0 )
    	{
			AvatarList[PlayerAvatar].SetFace( kFace_Normal );
			AvatarList[PlayerAvatar].SetState( kAvatarState_Idle );
    	}
    	Leaving = true;
    	
    }

    void RenderLevelFailed()
    {
    	
    	long time = SystemClock.uptimeMillis();
    	// Milliseconds to seconds, e.g. a 16 ms gap gives 0.016.
    	float dTime = (float)(time - _lastTime)/1000.0f;
    	_lastTime = time;
		
    	if ( Leaving )
		{
	        if ( mediaPlayer != null )
	        {
		    	if ( mediaPlayer.isPlaying() )
		    		mediaPlayer.stop();
		        mediaPlayer.release();
		        mediaPlayer = null;
	 	    }
	        // Balances the push made in OnEnterLevelFailed.
	        Mygl.glPopMatrix();
	        MyCutScene.ShowCutScene();
			Leaving = false;
		}
		else
		{
		
			Mygl.glPushMatrix();
			// Avatar and text are drawn rotated -90 degrees about z, on top of the entry
			// translation.
			Mygl.glRotatef(-90, 0.0f, 0.0f, 1.0f);

			
			if ( PlayerAvatar >= 0 )
			{
				AvatarList[PlayerAvatar].Update( dTime );
		        AvatarList[PlayerAvatar].Draw(0,48);
			}

		    // Render the mission failed text

		    String missionFailedText = "Mission Failed!";
		    GameFont.DrawString( -100, 140, missionFailedText, 1.0f, 14.0f );

		    String continueText = "Tap to continue";
		    GameFont.DrawString( -100, -40, continueText, 1.0f, 14.0f );

			Mygl.glPopMatrix();
		
		}

    }
}
