/*
 * Runs the pilot-selection screen: ShowChooseAvatarMenu switches the global state and seeds the
 * frame timer, RenderChooseAvatar draws the candidate pilots on each call, and InputChooseAvatar
 * maps a touch to one of four icon boxes. All state lives in shared MyApp fields. PlayerAvatar
 * doubles as the selection, with -1 meaning none chosen yet, so rendering shows every pilot until
 * a touch picks one. Once a pick is made, the input handler resets the level and the ship's
 * statistics and hands control to the cut scene.
 */
package com.SelteRa.BlueSkies;

import android.os.SystemClock;

public class ChooseAvatar
{

    /**
     * Distance between adjacent pilot slots; drawing and hit-testing both derive positions from
     * it, so changing it moves icons and touch boxes together.
     */
    int Yspacing = 110;
	/**
	 * Offset added to every slot for the avatar icon, giving icon offsets of -170, -60, 50 and 160
	 * for Kyle, Jake, Wendy and Sarah.
	 */
	int topY = 50;

	void ShowChooseAvatarMenu()
	{
		MyApp._state = Common.States.kState_ChooseAvatar;
		// Seeding the timer here keeps the first dTime in RenderChooseAvatar from spanning all the
		// time spent on earlier screens.
		MyApp._lastTime = SystemClock.uptimeMillis();
		
		// Pushes a matrix translated to just left of the viewport centre, so the slot offsets used
		// while rendering are relative to that point.
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(MyApp._ViewportHalfWidth - 50, MyApp._ViewportHalfHeight, 0);

	}
	
	void RenderChooseAvatar()
	{
		long time = SystemClock.uptimeMillis();
		// Elapsed milliseconds converted to seconds for the avatar animations, e.g. 16 ms between
		// calls gives 0.016.
		float dTime = (float)(time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;

		final int toptext = 30;
		final int textx=-18;
		
		MyApp.Mygl.glPushMatrix();
		{
			// Rotating by -90 degrees turns the first draw coordinate into a vertical screen
			// placement, which is why InputChooseAvatar adds the same slot offsets to its y bound.
			MyApp.Mygl.glRotatef(-90, 0, 0, 1);
			
			// With -1 nothing is picked yet, so every slot is drawn; after a pick only the chosen
			// pilot remains.
			if (MyApp.PlayerAvatar == 0  || MyApp.PlayerAvatar == -1)
			{
				MyApp.GameFont.DrawString(-Yspacing*2+toptext, textx, "Kyle", 1.0f,14.0f);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Kyle.ordinal()].Update(dTime);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Kyle.ordinal()].Draw(-Yspacing*2+topY, 48);
			}
			
			if (MyApp.PlayerAvatar == 1  || MyApp.PlayerAvatar == -1)
			{
				MyApp.GameFont.DrawString(-Yspacing*1+toptext, textx, "Jake", 1.0f,14.0f);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Jake.ordinal()].Update(dTime);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Jake.ordinal()].Draw(-Yspacing * 1+topY, 48);
			}
			
			if (MyApp.PlayerAvatar == 2  || MyApp.PlayerAvatar == -1)
			{
				MyApp.GameFont.DrawString(-Yspacing * 0+toptext, textx, "Wendy", 1.0f,14.0f);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Wendy.ordinal()].Update(dTime);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Wendy.ordinal()].Draw(-Yspacing * 0+topY, 48);
			}
			
			if (MyApp.PlayerAvatar == 3 || MyApp.PlayerAvatar == -1)
			{
				MyApp.GameFont.DrawString(Yspacing * 1+toptext, textx, "Sarah", 1.0f,14.0f);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Sarah.ordinal()].Update(dTime);
				MyApp.AvatarList[Common.AvatarNum.kAvatar_Sarah.ordinal()].Draw(Yspacing * 1+topY, 48);
			}
			
			MyApp.GameFont.DrawString(-120, 140, "Choose your pilot:", 1.0f,14.0f);

		}
		MyApp.Mygl.glPopMatrix();
	}

	void InputChooseAvatar(int positionx, int positiony)
	{
		// Check to see if this touch was on an icon
		// start from the first icon
		int x = ((int)MyApp._ViewportHalfWidth) - 48;
		// Top edge of Kyle's touch box: his slot offset -170 plus the screen centre, less 48 to
		// centre a 96-pixel square. With a half height of 400 the box spans y 182 to 278, and each
		// later slot adds 110.
		int y = -Yspacing*2 + topY + ((int)MyApp._ViewportHalfHeight) - 48;
		// Bounds are exclusive, so a touch exactly on an edge selects nothing; boxes never overlap
		// because 96 is less than the 110 spacing.
		if ((positionx > x && positionx < x + 96) &&
			(positiony > y && positiony < y + 96))
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			// They selected avatar icon 1
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Kyle.ordinal()].SetFace(Common.AvatarFace.kFace_Smile);
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Kyle.ordinal()].SetState(Common.AvatarState.kAvatarState_Holding);
			MyApp.PlayerAvatar = 0;
		}

		
		y+=Yspacing;
		if ((positionx > x && positionx < x + 96) &&
			(positiony > y && positiony < y + 96))
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			// They selected avatar icon 2
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Jake.ordinal()].SetFace(Common.AvatarFace.kFace_Smile);
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Jake.ordinal()].SetState(Common.AvatarState.kAvatarState_Holding);
			MyApp.PlayerAvatar = 1;
		}
		
		y+=Yspacing;
		if ((positionx > x && positionx < x + 96) &&
			(positiony > y && positiony < y + 96))
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			// They selected avatar icon 3
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Wendy.ordinal()].SetFace(Common.AvatarFace.kFace_Smile);
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Wendy.ordinal()].SetState(Common.AvatarState.kAvatarState_Holding);
			MyApp.PlayerAvatar = 2;
		}

		y+=Yspacing;
		if ((positionx > x && positionx < x + 96) &&
			(positiony > y && positiony < y + 96))
		{
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_menu1.ordinal());
			// They selected avatar icon 4
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Sarah.ordinal()].SetFace(Common.AvatarFace.kFace_Smile);
			MyApp.AvatarList[Common.AvatarNum.kAvatar_Sarah.ordinal()].SetState(Common.AvatarState.kAvatarState_Holding);
			MyApp.PlayerAvatar = 3;

		}
		

		
		// After the hit tests this runs whenever PlayerAvatar is set, including on the touch that
		// picks a pilot, so a new game starts immediately.
		if (MyApp.PlayerAvatar != -1)
		{
			// Start a new game!!

	    	MyApp.CurrentLevel = 0;
	
	    	// Reset the players ship stats
	    	MyApp.MyShip.Cash = 0;
	    	MyApp.MyShip.Stat_TimePlayed = 0.0f;
	    	MyApp.MyShip.Stat_TanksKilled = 0;
	    	MyApp.MyShip.Stat_HelisKilled = 0;
	    	MyApp.MyShip.Stat_PlanesKilled = 0;
	    	MyApp.MyShip.Stat_TotalKilled = 0;
	    	MyApp.MyShip.Stat_CashEarned = 0;
	    	
	    	MyApp.MyShip.Stat_HelicoptersLost = 0;
	    	// Only MaxLives is reset here; LivesLeft keeps whatever value the ship already has.
	    	MyApp.MyShip.MaxLives = 3;
	    	
	    	// Clears purchase counts for indices 1 to 4 of the five-slot arrays; index 0 keeps its
	    	// value.
	    	for (int i = 1; i < 5; i++)
	    	{
	    		MyApp.MyShip.BombsPurchased[i] = 0;
	    		MyApp.MyShip.MissilesPurchased[i] = 0;
	    	}
	 
	    	// Reset number of enemies
			MyApp.NumEnemiesLeft = 0;
	
			// The cut scene is started only after every counter above is reset, so it begins from
			// fresh game state.
			MyApp.MyCutScene.ShowCutScene();
			
		}

	}

}
