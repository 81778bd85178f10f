/*
 * Runs the options screen through MyApp's shared fields. OnEnterOptionsMenu loads the textures,
 * stops the chopper loop, builds four buttons and fades in. A tap stores the chosen button in
 * PressedMenu and starts a fade-out. Once that fade finishes, RenderOptionsMenu calls
 * OnLeaveOptionsMenu and enters the screen that button leads to. Touches on two slider columns set
 * the sound and music volumes.
 */
package com.SelteRa.BlueSkies;

import android.opengl.GLES10;
import android.os.SystemClock;

public class OptionsScreen {

	/**
	 * Button ids 0..3 are the PressedMenu cases in RenderOptionsMenu: 3 goes back, 2 to credits, 1
	 * to quick help and 0 to calibration.
	 */
	void CreateOptionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		int x = 12;
		int y = 80;
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Back.ordinal(), Common.Textures.kTexture_BackHi.ordinal(),x,y,3);
		x+=49;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_CreditsButton.ordinal(), Common.Textures.kTexture_CreditsButtonHi.ordinal(),x,y,2);
		x+=49;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_QuickHelpButton.ordinal(), Common.Textures.kTexture_QuickHelpButtonHi.ordinal(),x,y,1);
		x+=49;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Calibrate.ordinal(), Common.Textures.kTexture_CalibrateHi.ordinal(),x,y,0);

		}
	
	/**
	 * Ignored while a fade runs. SelectedButton is cleared on every call, so each press is acted
	 * on once; -1 means none and starts no fade.
	 */
	public void InputOptionsMenu(int positionx,int positiony)
	{
		if (!MyApp.Fading)
		{
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
	        if (MyApp.PressedMenu != -1) 
	        {
	        	MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
	        	MyApp.FadeOut();
	        }
	              
	        MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	/**
	 * Acts only when y is strictly between 204 and 449, mapping it linearly over 245 pixels, so y
	 * 326.5 gives 0.5. An x of 262..297 sets sound and 221..254 sets music.
	 */
	void SlideOptionsMenu(int positionx,int positiony)
	{
		if (!MyApp.Fading)
		{
			if (positionx > 261 && positionx < 298)
				if (positiony > 204 && positiony < 449)
				{
					MyApp.SoundVolume =(positiony-204)/245.0f;
					if (MyApp.SoundVolume < 0) MyApp.SoundVolume = 0.0f;
					if (MyApp.SoundVolume > 1) MyApp.SoundVolume = 1.0f;
				}
			if (positionx > 220 && positionx < 255)
				if (positiony > 204 && positiony < 449)
				{
					MyApp.MusicVolume =(positiony-204)/245.0f;
					if (MyApp.MusicVolume < 0) MyApp.MusicVolume = 0.0f;
					if (MyApp.MusicVolume > 1) MyApp.MusicVolume = 1.0f;
				}
		}
	}
	
	public void OnEnterOptionsMenu()
	{
		MyApp._state = Common.States.kState_OptionsMenu;
		MyApp.LoadTexture(Common.Textures.kTexture_OptionsBack.ordinal(), R.drawable.optionsback);
		MyApp.LoadTexture(Common.Textures.kTexture_Back.ordinal(), R.drawable.back);
		MyApp.LoadTexture(Common.Textures.kTexture_BackHi.ordinal(), R.drawable.backhi);
		MyApp.LoadTexture(Common.Textures.kTexture_Calibrate.ordinal(), R.drawable.calibrate);
		MyApp.LoadTexture(Common.Textures.kTexture_CalibrateHi.ordinal(), R.drawable.calibratehi);
		MyApp.LoadTexture(Common.Textures.kTexture_CreditsButton.ordinal(), R.drawable.credits);
		MyApp.LoadTexture(Common.Textures.kTexture_CreditsButtonHi.ordinal(), R.drawable.creditshi);
		MyApp.LoadTexture(Common.Textures.kTexture_QuickHelpButton.ordinal(), R.drawable.quickhelp);
		MyApp.LoadTexture(Common.Textures.kTexture_QuickHelpButtonHi.ordinal(), R.drawable.quickhelphi);
		MyApp.LoadTexture(Common.Textures.kTexture_Slider.ordinal(), R.drawable.slider);
		
		// Case 3 in RenderOptionsMenu restarts the thrust loop when the player returns to a paused
		// game.
		if (MyApp.ChopperStream != -1)
		{
			MyApp.SoundEngine.stop(MyApp.ChopperStream);
			MyApp.ChopperStream = -1;
		}
		
		CreateOptionsButtons();
		// Resets the frame clock so the first dTime excludes the time spent before this screen.
		MyApp._lastTime = SystemClock.uptimeMillis();
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
	}
	
	public void OnLeaveOptionsMenu()
	{
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_OptionsBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Back.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BackHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Calibrate.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_CalibrateHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Slider.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_CreditsButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_CreditsButtonHi.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_QuickHelpButton.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_QuickHelpButtonHi.ordinal());
		// Runs on every exit, whichever button led out.
		MyApp.MySaveGame.writeGame();
	}
	
	void RenderOptionsMenu()
	{
		long time = SystemClock.uptimeMillis();
	    float dTime =  (time - MyApp._lastTime) / 1000.0f;
	    MyApp._lastTime = time;
	    
	    // FadeFinished is cleared so the action fires only once. Each case leaves this screen and
	    // returns, so nothing is drawn with the freed textures.
	    if (MyApp.FadeFinished)
    	{
    	MyApp.FadeFinished = false;
    	switch (MyApp.PressedMenu) {
            case 0: 
            	OnLeaveOptionsMenu();
            	MyApp.MyCalibration.OnEnterCalibrationMenu();
            	return;
            case 1:
            	OnLeaveOptionsMenu();
            	MyApp.MyQuickHelp.OnEnterQuickHelpMenu();
            	return;
            case 2: 
            	OnLeaveOptionsMenu();
            	MyApp.MyCredits.OnEnterCreditsMenu();
            	return;
            case 3: 
            	OnLeaveOptionsMenu();
            	// Going back from a paused game restores the in-game state, restarts the thrust
            	// loop and pushes a translated matrix; otherwise it leads to the main menu.
            	if (MyApp.GamePaused)
            	{
            		MyApp.Mygl.glPushMatrix();
            		MyApp.Mygl.glTranslatef( MyApp._ViewportHalfWidth-50, MyApp._ViewportHalfHeight, 0);
                    MyApp.GamePaused = false;
                    MyApp._state = Common.States.kState_InGame;
                    MyApp.ChopperStream = MyApp.SoundEngine.playLoopedSound(Common.Sounds.kSound_Thrust.ordinal());
                    
            	}
            	else MyApp.MyMainMenu.OnEnterMainMenu();
            	return;
            	}
    	}

		// The background is drawn opaque; the sliders and buttons then blend with
		// premultiplied-alpha weights.
		MyApp.Mygl.glDisable(GLES10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_OptionsBack.ordinal()].drawInRect(0, 0, 320, 480);
		MyApp.Mygl.glEnable(GLES10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			
		MyApp.Mygl.glEnable(GLES10.GL_TEXTURE_2D);

		// The knob's y runs from 268 at volume 0 to 23 at volume 1, the same 245-pixel span as the
		// touch mapping.
		MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint(278,(int) (268-245*MyApp.SoundVolume));
		MyApp._textures[Common.Textures.kTexture_Slider.ordinal()].drawAtPoint(236,(int) (268-245*MyApp.MusicVolume));
		
		MyApp.Buttons.Draw();

		MyApp.UpdateFade(dTime);
	}
}
