/*
 * Runs the mission-complete screen in three steps. OnEnterLevelComplete switches state, swaps in a
 * looping victory track and pushes a translated matrix. RenderLevelComplete draws the avatar and
 * text each frame, and InputLevelComplete sets Leaving on a tap. The next render then stops the
 * music, pops the matrix pushed on entry, and moves on to the win screen or a cut scene.
 */
package com.SelteRa.BlueSkies;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;

public class LevelComplete
{
	boolean Leaving = false;
	
	void OnEnterLevelComplete()
	{
        Leaving = false;

        MyApp._state = Common.States.kState_LevelComplete;
		// Resetting the clock keeps the first frame's dTime from including time spent before this
		// screen.
		MyApp._lastTime = SystemClock.uptimeMillis();		
		
		// stop any playing music
		if (MyApp.mediaPlayer != null) // check if media player has been created
		{
			if (MyApp.mediaPlayer.isPlaying() == true)
				MyApp.mediaPlayer.stop();
			
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
		
		// load victory music
		if (MyApp.mediaPlayer == null)
		{
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File file = new File(SDCardRoot, "/BlueSkies/success.mp4");
			String path = file.getPath(); // get file pathname
			
	    	MyApp.mediaPlayer = new MediaPlayer();
	        
			// Any load or playback error is swallowed, so the screen runs without music.
			try
			{
				MyApp.mediaPlayer.setDataSource(path);
				MyApp.mediaPlayer.prepare(); // prepare for playback
		        MyApp.mediaPlayer.setLooping(true);
		        MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
		        MyApp.mediaPlayer.start();
			}
			catch(Exception e)
			{
			}
		}
		
        if (MyApp.PlayerAvatar >= 0)
        {
            MyApp.AvatarList[MyApp.PlayerAvatar].SetFace(Common.AvatarFace.kFace_Smile);
            MyApp.AvatarList[MyApp.PlayerAvatar].SetState(Common.AvatarState.kAvatarState_Holding);
        }

        // Pushed here and popped only in the Leaving branch of RenderLevelComplete, so the two
        // must stay paired.
        MyApp.Mygl.glPushMatrix();
        MyApp.Mygl.glTranslatef(MyApp._ViewportHalfWidth - 50, MyApp._ViewportHalfHeight, 0);
	}
	
	void RenderLevelComplete()
	{
		long time = SystemClock.uptimeMillis();

		float dTime = (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;

		if (Leaving == true)
		{
			// stop victory music
			if (MyApp.mediaPlayer != null) // check if media player has been created
			{
				if (MyApp.mediaPlayer.isPlaying() == true)
					MyApp.mediaPlayer.stop();
				
				MyApp.mediaPlayer.release();
				MyApp.mediaPlayer = null;
			}

			MyApp.Mygl.glPopMatrix();

			int MaxLevel = 30;

			// Level 30 or higher outside arcade mode ends the game; otherwise a cut scene follows.
			if (MyApp.CurrentLevel >= MaxLevel && !MyApp.ArcadeMode)
			{
				MyApp.MyWinGame.OnEnterWinGame();
			}
			else
			{
				MyApp.MyCutScene.ShowCutScene();
			}
			Leaving = false;
			return;
		}

        MyApp.Mygl.glPushMatrix();
        // The avatar and text are drawn rotated a quarter turn inside the translation set on
        // entry.
        MyApp.Mygl.glRotatef(-90, 0, 0, 1);

		// draw avatar
		if (MyApp.PlayerAvatar >= 0)
        {
            MyApp.AvatarList[MyApp.PlayerAvatar].Update(dTime);
            MyApp.AvatarList[MyApp.PlayerAvatar].Draw(0, 48);
        }

        String s1 = "Mission Complete!";
        MyApp.GameFont.DrawString(-100, 140, s1, 1.0f, 14);

        String s2 = "Tap to continue";
        MyApp.GameFont.DrawString(-100, -40, s2, 1.0f, 14);
		
	    MyApp.Mygl.glPopMatrix();
	}
	
    /**
     * A tap anywhere counts; the exit happens on the next RenderLevelComplete call.
     */
    void InputLevelComplete(int px, int py)
    {
        if (MyApp.PlayerAvatar >= 0)
        {
        	MyApp.AvatarList[MyApp.PlayerAvatar].SetFace(Common.AvatarFace.kFace_Normal);
        	MyApp.AvatarList[MyApp.PlayerAvatar].SetState(Common.AvatarState.kAvatarState_Idle);
        }
        
        Leaving = true;
    }
}
