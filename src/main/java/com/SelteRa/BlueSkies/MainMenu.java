/*
 * Runs the title menu. Entry loads the menu textures, builds the button row, starts a fade-in,
 * writes the save game, starts looping title music from external storage if none is playing, and
 * seeds 50 flying copter sprites. InputMainMenu only records the tapped button id and starts a
 * fade-out. RenderMainMenu acts on that id once FadeFinished is set: it either swaps the button
 * row for a submenu (difficulty or overwrite confirmation) or leaves for the cut scene, options or
 * avatar choice. Button ids double as action codes, and the shared PressedMenu, RecreateButtons,
 * Fading and FadeFinished flags tie input, fade and render together.
 */
package com.SelteRa.BlueSkies;

import static com.SelteRa.BlueSkies.MyApp.*;
import static com.SelteRa.BlueSkies.Common.States.*;
import static com.SelteRa.BlueSkies.Common.Textures.*;
import static com.SelteRa.BlueSkies.Common.Sounds.*;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MainMenu {

	/**
	 * Blade angle in degrees for each sprite, advanced 900 degrees per second while rendering.
	 */
	float[] LogoSprite_BR;
	/**
	 * Starts at -i*50, so the copters enter one after another from the left.
	 */
	float[] LogoSprite_X;
	/**
	 * Random height from 0 to 479, fixed for the sprite's life.
	 */
	float[] LogoSprite_Y;
	/**
	 * Derived only from PlayerAvatar on entry; it controls whether Continue appears and whether
	 * New Story asks for confirmation.
	 */
	boolean HasSaveGame = false;
	
    /**
     * Resets cash, stats, lives and weapon purchases for a fresh arcade run, leaves the menu,
     * stops the music and shows the cut scene.
     */
    void StartArcadeMode()
    {
    	ArcadeMode = true;
		CurrentLevel = 1;

        MyShip.Cash = 0;

        // set up stats
        MyShip.Stat_TimePlayed = 0.0f;
        MyShip.Stat_TanksKilled = 0 ;
        MyShip.Stat_HelisKilled = 0;
        MyShip.Stat_PlanesKilled = 0;
        MyShip.Stat_TotalKilled = 0;
        MyShip.Stat_CashEarned = 0;
        MyShip.Stat_HelicoptersLost = 0;

        // 6 max lives to start with
        MyShip.MaxLives = 6;

        // reset weapon upgrades
        for ( int i = 1; i<5; i++ )
        {
            // Only indexes 1 to 4 are reset to one purchase; index 0 is left as it was.
            MyShip.BombsPurchased[i] = 1;
            MyShip.MissilesPurchased[i] = 1;
        }

        // Removes the buttons and frees the title texture before the cut scene takes over.
        OnLeaveMainMenu();

		if ( mediaPlayer != null )
        {
	    	if ( mediaPlayer.isPlaying() )
	    		mediaPlayer.stop();
	        mediaPlayer.release();
	        mediaPlayer = null;
 	    }

        MyCutScene.ShowCutScene();
    }

	/**
	 * Buttons are spaced 49 pixels apart from x=12 at y=80. Ids 3, 2 and 1 sit at x 12, 61 and
	 * 110, and id 0 sits at 159 only when a save exists.
	 */
	public void MakeMainMenuButtons()
	{
	    Buttons.RemoveAllButtons();

	    int x = 12;
	    int y = 80;
	    Buttons.CreateButton( kTexture_Options.ordinal(), kTexture_OptionsHi.ordinal(), x, y, 3 );
	    x+=49;
	    Buttons.CreateButton( kTexture_ArcadeMode.ordinal(), kTexture_ArcadeModeHi.ordinal(), x, y, 2 );
	    x+=49;
	    Buttons.CreateButton( kTexture_NewStory.ordinal(), kTexture_NewStoryHi.ordinal(), x, y, 1 );
	    x+=49;
	    if ( HasSaveGame )
	        Buttons.CreateButton( kTexture_ContinueStory.ordinal(), kTexture_ContinueStoryHi.ordinal(), x, y, 0 );

		// Cleared so RenderMainMenu does not rebuild the row again on the next frame.
		RecreateButtons = false;
    }

	public void OnEnterMainMenu()
	{
		MyApp._state = kState_MainMenu;
		
    	// All menu textures load on every entry, while OnLeaveMainMenu frees only the title
    	// texture.
    	LoadTexture( kTexture_Title.ordinal(), R.drawable.titleback);
    	LoadTexture(kTexture_NewStory.ordinal(), R.drawable.newstory);
    	LoadTexture(kTexture_ContinueStory.ordinal(), R.drawable.continuestory);
    	LoadTexture(kTexture_NewStoryHi.ordinal(), R.drawable.newstoryhi);
    	LoadTexture(kTexture_ContinueStoryHi.ordinal(), R.drawable.continuestoryhi);
	    LoadTexture( kTexture_ArcadeMode.ordinal(), R.drawable.arcademode);
	    LoadTexture( kTexture_ArcadeModeHi.ordinal(), R.drawable.arcademodehi);
	    LoadTexture( kTexture_Options.ordinal(), R.drawable.options);
	    LoadTexture( kTexture_OptionsHi.ordinal(), R.drawable.optionshi);
	    LoadTexture( kTexture_Easy.ordinal(), R.drawable.easybutton);
	    LoadTexture( kTexture_EasyHi.ordinal(), R.drawable.easybuttonhi);
	    LoadTexture( kTexture_Normal.ordinal(), R.drawable.normalbutton);
	    LoadTexture( kTexture_NormalHi.ordinal(), R.drawable.normalbuttonhi);
	    LoadTexture( kTexture_Hard.ordinal(), R.drawable.hardbutton);
	    LoadTexture( kTexture_HardHi.ordinal(), R.drawable.hardbuttonhi);
	    LoadTexture( kTexture_Yes.ordinal(), R.drawable.yes);
	    LoadTexture( kTexture_YesHi.ordinal(), R.drawable.yeshi);
	    LoadTexture( kTexture_No.ordinal(), R.drawable.no);
	    LoadTexture( kTexture_NoHi.ordinal(), R.drawable.nohi);
 	    LoadTexture( kTexture_ProgressLost.ordinal(), R.drawable.progresslost);
	    LoadTexture( kTexture_TitleLogo.ordinal(), R.drawable.titlelogo);

	    HasSaveGame = false;
	    // -1 is the no-avatar value that the story difficulty cases set.
	    if ( PlayerAvatar != -1 )
	        HasSaveGame = true;

		MakeMainMenuButtons();
	    RecreateButtons = false;

    	_lastTime = SystemClock.uptimeMillis();
    	// -1 means no action is pending, so a finished fade-in dispatches nothing.
    	PressedMenu = -1;

    	FadeIn();

    	MySaveGame.writeGame();

		// load the main menu music!
		if ( mediaPlayer == null )
		{
			// Music starts only when no player exists, so a player left running by an earlier
			// screen keeps playing instead of restarting.
			File SDCardRoot = Environment.getExternalStorageDirectory();
	
			File file = new File( SDCardRoot, "/BlueSkies/song4.mp4" );
			String path = file.getPath();
		
			mediaPlayer = new MediaPlayer();
			try 
			{
				// As on the level-failed screen, load or playback errors are swallowed.
				mediaPlayer.setDataSource( path );
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(MusicVolume, MusicVolume);
				mediaPlayer.start();
		    } catch(Exception e) {}    
		}


		// set up the flying copter sprites
	    LogoSprite_X = new float[50];
	    LogoSprite_Y = new float[50];
	    LogoSprite_BR = new float[50];

	    // Example: sprite 10 starts at x=-500, which is five seconds off-screen at 100 pixels per
	    // second.
	    for ( int i = 0 ; i < 50; i++ )
	    {
	        LogoSprite_X[i] = -i*50;
	        LogoSprite_Y[i] = RANDOM.nextInt(480);
	        LogoSprite_BR[i] = RANDOM.nextInt(360);
	    }
	}
	
	public void OnLeaveMainMenu()
	{
		Buttons.RemoveAllButtons();
		DeleteTexture( kTexture_Title.ordinal() );
    }

	void RenderMainMenu()
	{
		long time = SystemClock.uptimeMillis();
		float dTime = (float)(time - _lastTime)/1000.0f;
		_lastTime = time;
	
	    // Lets other code request a rebuild of the main row by setting RecreateButtons.
	    if ( RecreateButtons )
	        MakeMainMenuButtons();
			
	    // Actions run only after the fade-out ends; clearing the flag first makes each press
	    // dispatch once.
	    if ( FadeFinished )
	    {
	        FadeFinished = false;
	        // Cases that return skip this frame's drawing, while cases that break still draw the
	        // title and copters once more.
	        switch ( PressedMenu )
	        {
	            case 0: // Continue Story
	            	// Continue keeps the saved story state, switches off arcade mode and stops the
	            	// music before the cut scene.
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                OnLeaveMainMenu();
	                ArcadeMode = false;

					if ( mediaPlayer != null )
			        {
				    	if ( mediaPlayer.isPlaying() )
				    		mediaPlayer.stop();
				        mediaPlayer.release();
				        mediaPlayer = null;
			 	    }
			 	       MyCutScene.ShowCutScene();

	                return;

	            case 1: // New Story
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                // With a save present, New Story first shows a confirmation row: No (12), Yes
	                // (11) and a progress-lost label (10) that uses one texture for both states.
	                // No case in this switch handles id 10.
	                if ( HasSaveGame )
	                {
	                    Buttons.RemoveAllButtons();
	                    int x = 12;
	                    int y = 80;
                        Buttons.CreateButton( kTexture_No.ordinal(), kTexture_NoHi.ordinal(), x, y, 12 );
                        x+=49;
	                    Buttons.CreateButton( kTexture_Yes.ordinal(), kTexture_YesHi.ordinal(), x, y, 11 );
                        x+=49;
	                    Buttons.CreateButton( kTexture_ProgressLost.ordinal(), kTexture_ProgressLost.ordinal(), x, y, 10 );
	                    return;
	                }

	                Buttons.RemoveAllButtons();

	                int x = 12;
	                int y = 80;
	                // Story difficulty row: ids 6, 5 and 4 are Hard, Normal and Easy.
	                Buttons.CreateButton( kTexture_Hard.ordinal(), kTexture_HardHi.ordinal(), x, y, 6 );
	                x+=49;
	                Buttons.CreateButton( kTexture_Normal.ordinal(), kTexture_NormalHi.ordinal(), x, y, 5 );
	                x+=49;
	                Buttons.CreateButton( kTexture_Easy.ordinal(), kTexture_EasyHi.ordinal(), x, y, 4 );
	                return;

	            case 2: // Arcade Mode
	            	SoundEngine.playSound( kSound_menu1.ordinal() );
	                Buttons.RemoveAllButtons();

	                int x2 = 12;
	                int y2 = 80;
	                // Arcade difficulty row uses ids 9, 8 and 7 so it dispatches to the arcade
	                // cases.
	                Buttons.CreateButton( kTexture_Hard.ordinal(), kTexture_HardHi.ordinal(), x2, y2, 9 );
	                x2+=49;
	                Buttons.CreateButton( kTexture_Normal.ordinal(), kTexture_NormalHi.ordinal(), x2, y2, 8 );
	                x2+=49;
	                Buttons.CreateButton( kTexture_Easy.ordinal(), kTexture_EasyHi.ordinal(), x2, y2, 7 );

	                return;

	            case 3: // Options
	            	SoundEngine.playSound(kSound_menu1.ordinal());
				    OnLeaveMainMenu();
	                MyOptions.OnEnterOptionsMenu();
	                return;

	            case 4: // Easy (New Story)
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                // A lower multiplier means a harder game: 1.0 easy, 0.75 normal, 0.5 hard.
	                DifficultyMultiplier = 1.0f;
				    OnLeaveMainMenu();
	                ArcadeMode = false;
	                // Clears the avatar so the avatar chooser starts with nothing selected.
	                PlayerAvatar = -1;
	                MyChooseAvatar.ShowChooseAvatarMenu();
	                
	                break;

	            case 5: // Normal (New Story)
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                DifficultyMultiplier = 0.75f;
				    OnLeaveMainMenu();
	                ArcadeMode = false;
	                PlayerAvatar = -1;
	                MyChooseAvatar.ShowChooseAvatarMenu();
	                
	                break;

	            case 6: // Hard (New Story)
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                DifficultyMultiplier = 0.5f;
				    OnLeaveMainMenu();
	                ArcadeMode = false;
	                PlayerAvatar = -1;
	                MyChooseAvatar.ShowChooseAvatarMenu();
	                break;

	            case 7: // Arcade Easy
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                DifficultyMultiplier = 1.0f;
	                // The default is set before readGame, and a loaded value of 0 falls back to
	                // it. For example, Easy with a saved 0 gives 100, while a saved 37 stays 37.
	                NumEnemiesLeft = 100;

	                MySaveGame.readGame();

                    if ( NumEnemiesLeft == 0 ) 
                        NumEnemiesLeft = 100;

	                StartArcadeMode();
	                break;

	            case 8: // Arcade Normal
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                DifficultyMultiplier = 0.75f;
	                NumEnemiesLeft = 150;

	                MySaveGame.readGame();

                    if ( NumEnemiesLeft == 0 ) 
                        NumEnemiesLeft = 150;

	                StartArcadeMode();
	                break;

	            case 9: // Arcade Hard
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                DifficultyMultiplier = 0.5f;
	                NumEnemiesLeft = 200;

	                MySaveGame.readGame();

                    if ( NumEnemiesLeft == 0 ) 
                        NumEnemiesLeft = 200;

	                StartArcadeMode();
	                break;

	            case 11: // Yes, start a new story anyway
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                Buttons.RemoveAllButtons();
	                
	                int x4 = 12;
	                int y4 = 80;
	                // Confirming the overwrite shows the same story difficulty row, with the same
	                // ids, as New Story without a save.
	                Buttons.CreateButton( kTexture_Hard.ordinal(), kTexture_HardHi.ordinal(), x4, y4, 6 );
	                x4+=49;
	                Buttons.CreateButton( kTexture_Normal.ordinal(), kTexture_NormalHi.ordinal(), x4, y4, 5 );
	                x4+=49;
	                Buttons.CreateButton( kTexture_Easy.ordinal(), kTexture_EasyHi.ordinal(), x4, y4, 4 );
	                break;

	            case 12: // Back
	            	SoundEngine.playSound(kSound_menu1.ordinal());
	                Buttons.RemoveAllButtons();
	                
	                int x3 = 12;
	                int y3 = 80;
	                // Rebuilds the main row with the same layout as MakeMainMenuButtons but leaves
	                // RecreateButtons unchanged.
	                Buttons.CreateButton( kTexture_Options.ordinal(), kTexture_OptionsHi.ordinal(), x3, y3, 3 );
	                x3+=49;
	                Buttons.CreateButton( kTexture_ArcadeMode.ordinal(), kTexture_ArcadeModeHi.ordinal(), x3, y3, 2 );
	                x3+=49;
	                Buttons.CreateButton( kTexture_NewStory.ordinal(), kTexture_NewStoryHi.ordinal(), x3, y3, 1 );
	                x3+=49;
	                if ( HasSaveGame )
	                    Buttons.CreateButton( kTexture_ContinueStory.ordinal(), kTexture_ContinueStoryHi.ordinal(), x3, y3, 0 );
	                break;

	            case 99:
				    SoundEngine.playSound(kSound_menu1.ordinal());

					if ( mediaPlayer != null )
					{
						// No button built in this class uses id 99.
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}

					return;
	        }
	    }

		// Render the TITLE and TITLE LOGO
		Mygl.glDisable(GL10.GL_BLEND);
	    // The background covers the whole 320x480 area with blending off.
	    _textures[kTexture_Title.ordinal()].drawInRect(0, 0, 320, 480);

	    for ( int i =0; i < 50; i++ )
	    {
	    	// Moves 100 pixels per second; past 2500 it steps back 2600 to loop, e.g. 2505 becomes
	    	// -95, just left of the screen.
	    	LogoSprite_X[i] += 100.0f * dTime;
	        if ( LogoSprite_X[i] > 2500.0f )
	            LogoSprite_X[i] -= 2600;

	        LogoSprite_BR[i] += 900.0f * dTime;

			Mygl.glPushMatrix();
            Mygl.glTranslatef( LogoSprite_X[i], LogoSprite_Y[i], 0 );
            Mygl.glRotatef(-90, 0.0f, 0.0f, 1.0f);
            _textures[kTexture_Copter.ordinal()].drawAtPoint(0, 0);
            // Offsets the blade 8 units from the body in the rotated frame before spinning it
            // about its own origin.
            Mygl.glTranslatef( 0.0f, 8.0f, 0 );
            Mygl.glRotatef(LogoSprite_BR[i], 0.0f, 0.0f, 1.0f);
            _textures[kTexture_CopterBlade.ordinal()].drawAtPoint(0, 0);
			Mygl.glPopMatrix();
	    }
	    Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    _textures[kTexture_TitleLogo.ordinal()].drawAtPoint(260, 240);

	    Buttons.Draw();
	
	    UpdateFade(dTime);
	}
	
    /**
     * Taps are ignored while a fade runs, so a second tap cannot replace PressedMenu mid-fade. The
     * selection comes from Buttons.SelectedButton rather than the tap position.
     */
    public void InputMainMenu( int positionx, int positiony )
    {
		if ( !Fading )
	    {
	        PressedMenu = Buttons.SelectedButton;

	        if ( PressedMenu != -1 )
	            FadeOut();

	        // Resetting the selection stops a stale id from being read again on a later tap.
	        Buttons.SelectedButton = -1;

	    }

    }
}
