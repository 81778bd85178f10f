package com.SelteRa.BlueSkies;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

//Splash screen shown while the game assets are loaded


public class RPGSplash 
{
	float DelayTimer = 0;		//the amount of time before the screen switches automatically
	boolean GameLoaded = false;	//has the game assets been loaded yet?
	int TimesRendered = 0;		//the number of times the background has been rendered
	
    //pressing on the splash menu - do nothing
    public void InputSplashMenu(int positionx, int positiony)
    {
    }
    
    //entering the splash menu - fade in the menu
    public void OnEnterSplashMenu()
    {
        MyApp._state = Common.States.kState_SplashMenu;	//set the current state
        
        // The render reads this texture slot, so it must be loaded before the first render.
        MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.rpgsplash);
        
        MyApp._lastTime = SystemClock.uptimeMillis();	//get the current time
        MyApp.PressedMenu = -1;
        // Reset on every entry, so LoadGame runs its loading again before this screen can fade
        // out.
        GameLoaded = false;
        
        DelayTimer = 3.0f;								//this is the delay before leaving this menu
    }
    
    //called when leaving the splash menu
    public void OnLeaveSplashMenu()
    {
        MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());		//delete the menu textures
        // LoadGame is guarded by GameLoaded, so this does not reload when the render loop has
        // already loaded everything.
        LoadGame();		//load everything else
    }
    
    public void LoadGame()
    {	
    	//if not loaded
    	if(!GameLoaded)
 	   	{
 		   MyApp.LoadTextures();
 		   MyApp.LoadSounds();
 		   MyApp.LoadAvatars();
 		   GameLoaded = true;
 	   	}
    }
    
    //Rendering the splash menu - check for key presses, draw the background
    void RenderSplashMenu()
    {
        //work out dTime
        long time = SystemClock.uptimeMillis();
        // Milliseconds converted to seconds for UpdateFade.
        float dTime = ((float)(time - MyApp._lastTime)) / 1000;
        MyApp._lastTime = time;
       
        //if the fade out has finished
        if((MyApp.FadeFinished == true) && (MyApp.PressedMenu == 0))
        {
            MyApp.FadeFinished = false;
            
            OnLeaveSplashMenu();		//leave this menu
            MyApp.MyDownloadData.OnEnterDownloadData();		//enter the download data screen
        }
        else
        {
            //if assets have been loaded and the fade out has not started yet
            if(GameLoaded && MyApp.PressedMenu != 0)
            {
            	// Started once when loading is done. The screen is left when the fade reports
            	// finished with PressedMenu at 0.
            	MyApp.FadeOut();		//fade out this menu
            	MyApp.PressedMenu = 0;	
            }
 
            //switch blending off
            MyApp.Mygl.glDisable(GL10.GL_BLEND);
            
            //draw the menu background
            MyApp._textures[Common.Textures.kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);
            
            //cover the screen with a black overlay, increasing its transparency based on whether a menu button has been pressed down
    	    MyApp.UpdateFade(dTime);
    	    
    	    //increment the number of times we've rendered the image
    	    TimesRendered++;
    	    // Loading waits until the splash image has been drawn more than 5 times, so it starts
    	    // on the 6th render. The next frame then begins the fade out.
    	    if(TimesRendered > 5)
    	    {
    	    	//if this is greater than 5 lets load the assets we need
 		       	LoadGame();
    	    }
        }
    }
}
