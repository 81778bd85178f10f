/*
 * Runs the win screen state. On entry it records the state and start time, loads the win image,
 * replaces any playing music with a looping track from external storage, clears the menu and
 * avatar selection, saves the game and starts a fade in. A tap starts a fade out with PressedMenu
 * set to 0. The next frame after that fade finishes leaves this state and enters the main menu.
 */
package com.SelteRa.BlueSkies;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class WinGame {
	void InputWinGame(int positionx, int positiony)
	{
		// Taps during a fade are ignored, so a second tap cannot restart the fade.
		if (!MyApp.Fading)
		{
			MyApp.FadeOut();
			MyApp.PressedMenu = 0;
		}
	}
	
	void OnEnterWinGame()
	{
		MyApp._state = Common.States.kState_WinGame;
		MyApp._lastTime = SystemClock.uptimeMillis();

		// load textures
		MyApp.LoadTexture(Common.Textures.kTexture_WinGame.ordinal(),R.drawable.wingame);

		if (MyApp.mediaPlayer != null)
		{
			if (MyApp.mediaPlayer.isPlaying())
				MyApp.mediaPlayer.stop();
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}

		if (MyApp.mediaPlayer == null)
		{
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File file = new File(SDCardRoot,"/BlueSkies/wingame.mp4");
			String path = file.getPath();

			MyApp.mediaPlayer = new MediaPlayer();
			try 
			{
				MyApp.mediaPlayer.setDataSource(path);
				MyApp.mediaPlayer.prepare();
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume,MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			} 
			catch (Exception e) 
			{
			}
		}

		// The value -1 keeps RenderWinGame from leaving until a tap sets it to 0.
		MyApp.PressedMenu = -1;
		MyApp.PlayerAvatar = -1;
		MyApp.MySaveGame.writeGame();

		// start the fade in
		MyApp.FadeIn();
	}
	
	void OnLeaveWinGame()
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_WinGame.ordinal());
		if (MyApp.mediaPlayer != null)
		{
			if (MyApp.mediaPlayer.isPlaying())
				MyApp.mediaPlayer.stop();
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
	}

	void RenderWinGame()
	{
		long time = SystemClock.uptimeMillis();
		// Seconds since the previous frame; _lastTime is reset on entry, so the first delta leaves
		// out loading time.
		float dTime = (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;

		// once the fade out started by a tap has finished, return to the main menu
		if (MyApp.FadeFinished && MyApp.PressedMenu == 0)
		{
			MyApp.FadeFinished = false;
			OnLeaveWinGame();
			MyApp.MyMainMenu.OnEnterMainMenu();
			return;
		}

		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_WinGame.ordinal()].drawInRect(0,0,320,480);

		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.UpdateFade(dTime);
	}
}
