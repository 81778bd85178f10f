package com.SelteRa.BlueSkies;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

public class Quickhelp 
{

	void InputQuickHelpMenu(int positionx, int positiony)
	{
		// Taps during a fade are ignored, so a second tap neither replays the sound nor restarts
		// the fade.
		if(MyApp.Fading == false)
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			MyApp.FadeOut();		//start the fade out
			MyApp.PressedMenu = 0;	//highlight the button
		}
	}
	
	void OnEnterQuickHelpMenu()
	{
	    MyApp._state = Common.States.kState_QuickHelpMenu;
	    MyApp._lastTime = SystemClock.uptimeMillis();
	    MyApp.LoadTexture(Common.Textures.kTexture_CreditsScreen.ordinal(), R.drawable.quickhelpscreen);
	    // -1 means no button is pressed. RenderQuickHelpMenu only leaves once PressedMenu is 0 and
	    // the fade has finished.
	    MyApp.PressedMenu = -1;
	    MyApp.FadeIn();             //fade in the new screen
	}
	
	void OnLeaveQuickHelpMenu()
	{
	    MyApp.DeleteTexture(Common.Textures.kTexture_CreditsScreen.ordinal());
	}
	
	void RenderQuickHelpMenu()
	{
	    //work out dTime
	    long time = SystemClock.uptimeMillis();
	    // Milliseconds converted to seconds, so 16 ms gives 0.016.
	    float dTime = ((float)(time - MyApp._lastTime)) / 1000;
	    MyApp._lastTime = time;
	   
	    //start the fade out, move to the next state
	    if((MyApp.FadeFinished == true) && (MyApp.PressedMenu == 0))
	    {
	        // Cleared before changing state, so the next menu does not see a finished fade
	        // straight away.
	        MyApp.FadeFinished = false;
	        
	        // The screen's texture is deleted before the options menu is entered, and nothing more
	        // is drawn here this frame.
	        OnLeaveQuickHelpMenu();
	        MyApp.MyOptions.OnEnterOptionsMenu();
	    }
	    else
	    {
	        //switch blending off
	        MyApp.Mygl.glDisable(GL10.GL_BLEND);
	        
	        //draw the menu background
	        MyApp._textures[Common.Textures.kTexture_CreditsScreen.ordinal()].drawInRect(0, 0, 320, 480);
	        
	        //switch blending on
	        
	        MyApp.Mygl.glEnable(GL10.GL_BLEND);
	    
	        //cover the screen with a black overlay, increasing its transparency based on whether a menu button has been pressed down
	        MyApp.UpdateFade(dTime);
	    }
	}
}
