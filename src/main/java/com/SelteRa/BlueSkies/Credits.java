/*
 * Runs the credits screen in three stages driven by MyApp's shared state. OnEnterCreditsMenu loads
 * the credits image, sets PressedMenu to -1 and fades in. A tap while no fade is running plays a
 * sound, starts a fade-out and sets PressedMenu to 0. RenderCreditsMenu draws the screen each
 * frame until that fade ends, then frees the image and opens the options menu.
 */
package com.SelteRa.BlueSkies;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Credits {

	void InputCreditsMenu(int positionx, int positiony)
	{
		if ( !MyApp.Fading)
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			MyApp.FadeOut();
			MyApp.PressedMenu = 0;
		}
	}
	
	void OnEnterCreditsMenu()
	{
		MyApp._state = Common.States.kState_CreditsMenu;	
		MyApp._lastTime = SystemClock.uptimeMillis();

		MyApp.LoadTexture(Common.Textures.kTexture_CreditsScreen.ordinal(), R.drawable.creditsscreen);
		
		// -1 keeps the exit check in RenderCreditsMenu false until a tap sets 0.
		MyApp.PressedMenu = -1;
		
		MyApp.FadeIn();
	}
	
	void OnLeaveCreditsMenu()
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_CreditsScreen.ordinal());
	}

	void RenderCreditsMenu()
	{
		long time = SystemClock.uptimeMillis();
		// Milliseconds become seconds: 16 ms elapsed gives 0.016.
		float dTime = ((float)(time - MyApp._lastTime)) / 1000.0f;
		MyApp._lastTime = time;
		
		if ( MyApp.FadeFinished && MyApp.PressedMenu == 0 )
		{
			// Cleared before leaving.
			MyApp.FadeFinished = false;
			OnLeaveCreditsMenu();
			MyApp.MyOptions.OnEnterOptionsMenu();
		}
		else
		{
			MyApp.Mygl.glDisable(GL10.GL_BLEND);
			// Blending is off only for this full 320x480 draw.
			MyApp._textures[Common.Textures.kTexture_CreditsScreen.ordinal()].drawInRect(0,0, 320, 480);
			MyApp.Mygl.glEnable(GL10.GL_BLEND);

			MyApp.UpdateFade(dTime);
		}
	}
}
