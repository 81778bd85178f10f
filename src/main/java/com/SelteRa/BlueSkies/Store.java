/*
 * The store screen shown between flights. Entering it loads the store textures, rearms the ship
 * and creates four buttons. Each frame, RenderStore either draws the store, repairs and refuels
 * the ship, or, once InputStore has set a flag, tears the screen down and switches state.
 * InputStore turns the selected button and the raw touch point into browsing PurchaseItem over
 * 0..9, buying, aborting or taking off. All data lives in static MyApp fields such as
 * PurchaseItem, ItemPrices and MyShip.
 */
package com.SelteRa.BlueSkies;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

import com.SelteRa.BlueSkies.Common.Sounds;
import com.SelteRa.BlueSkies.Common.States;
import com.SelteRa.BlueSkies.Common.Textures;

public class Store {

	/**
	 * Full tank: auto refuel stops here and the fuel gauge is scaled against it.
	 */
	static final int kInitialFuel = 400;
	/**
	 * Set by InputStore but only acted on by the next RenderStore call, which then runs
	 * OnLeaveStore.
	 */
	boolean Leaving;
	boolean Aborting;
	public Store() {
		Leaving = false;
		Aborting = false;
	}
	
	/**
	 * Resetting _lastTime here means the first store frame's dTime does not include time spent
	 * before entering.
	 */
	public void OnEnterStore()
	{
		Leaving = false;
		Aborting = false;
		MyApp._state = States.kState_Store;
		
		MyApp._lastTime = SystemClock.uptimeMillis();
		
		// The looped chopper sound is stopped and -1 marks that no stream is playing. OnLeaveStore
		// starts it again only when taking off.
		MyApp.SoundEngine.stop(MyApp.ChopperStream);
		MyApp.ChopperStream = -1;
		
		MyApp.LoadTexture(Textures.kTexture_Store.ordinal(), R.drawable.store);
		MyApp.LoadTexture(Textures.kTexture_BuyBomb.ordinal(), R.drawable.buybomb);
		MyApp.LoadTexture(Textures.kTexture_BuyMissile.ordinal(), R.drawable.buymissile);
		MyApp.LoadTexture(Textures.kTexture_BuyHeli.ordinal(), R.drawable.buyheli);
		MyApp.LoadTexture(Textures.kTexture_Stats.ordinal(), R.drawable.stats);
		
		MyApp.LoadTexture(Textures.kTexture_Purchased.ordinal(), R.drawable.purchased2);
		
		MyApp.LoadTexture(Textures.kTexture_Abort.ordinal(), R.drawable.abort);
		MyApp.LoadTexture(Textures.kTexture_AbortHi.ordinal(), R.drawable.aborthi);
		
		MyApp.LoadTexture(Textures.kTexture_Purchase.ordinal(), R.drawable.purchase);
		MyApp.LoadTexture(Textures.kTexture_PurchaseHi.ordinal(), R.drawable.purchasehi);
		
		MyApp.LoadTexture(Textures.kTexture_StorePrev.ordinal(), R.drawable.storeprev);
		MyApp.LoadTexture(Textures.kTexture_StorePrevHi.ordinal(), R.drawable.storeprevhi);
		MyApp.LoadTexture(Textures.kTexture_StoreNext.ordinal(), R.drawable.storenext);
		MyApp.LoadTexture(Textures.kTexture_StoreNextHi.ordinal(), R.drawable.storenexthi);
		
		
		MyApp.MyShip.Rearm();
		MyApp.MyShip.Landing = false;
		
		// This push is matched by the glPopMatrix in OnLeaveStore, so enter and leave must always
		// run in pairs.
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(-MyApp._ViewportHalfWidth+50, -MyApp._ViewportHalfHeight, 0);
		
		int x = 285, y = 310;
		
		// The last argument matches the PressedMenu values tested in InputStore: 0 abort, 1
		// purchase, 2 previous, 3 next.
		MyApp.Buttons.CreateButton(Textures.kTexture_Abort.ordinal(), Textures.kTexture_AbortHi.ordinal(), x, y , 0);
		
		x = -5; y = 230;
		MyApp.Buttons.CreateButton(Textures.kTexture_Purchase.ordinal(), Textures.kTexture_PurchaseHi.ordinal(), x, y , 1);
		
		x = -5; y = 160;
		MyApp.Buttons.CreateButton(Textures.kTexture_StorePrev.ordinal(), Textures.kTexture_StorePrevHi.ordinal(), x, y , 2);
		
		x = -5; y = 400;
		MyApp.Buttons.CreateButton(Textures.kTexture_StoreNext.ordinal(), Textures.kTexture_StoreNextHi.ordinal(), x, y , 3);
		

		
	}
	
	/**
	 * Undoes OnEnterStore: removes the buttons, pops its matrix and deletes its textures, plus the
	 * title texture.
	 */
	void OnLeaveStore()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		MyApp.Mygl.glPopMatrix();
		
		MyApp.DeleteTexture(Textures.kTexture_Title.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Store.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BuyBomb.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BuyMissile.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_BuyHeli.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Stats.ordinal());
		
		MyApp.DeleteTexture(Textures.kTexture_Purchased.ordinal());

		MyApp.DeleteTexture(Textures.kTexture_Abort.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_AbortHi.ordinal());
		
		MyApp.DeleteTexture(Textures.kTexture_Purchase.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_PurchaseHi.ordinal());
		
		MyApp.DeleteTexture(Textures.kTexture_StorePrev.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_StorePrevHi.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_StoreNext.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_StoreNextHi.ordinal());
		
		// Only a take-off restarts the looped thrust sound. An abort goes to the main menu
		// silently.
		if(Leaving)
			MyApp.ChopperStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Thrust.ordinal());
		

		MyApp.MyInGame.BestMissile();
		MyApp.MyInGame.BestBomb();
		
		// Reset for next time.
		Leaving = false;
		Aborting = false;
	}
	
	
	
	 /**
	  * PurchaseItem pages: 0-3 are missiles, 4-7 are bombs, 8 is an extra helicopter and 9 is the
	  * statistics page. Other values draw nothing.
	  */
	 void DrawCurrentItem() {
		
		switch(MyApp.PurchaseItem)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			MyApp._textures[Textures.kTexture_BuyMissile.ordinal()].drawAtPoint(-156, 162);
			
			// Displayed missile level is PurchaseItem+2, so item 0 shows Level 2 and item 3 shows
			// Level 5.
			String s1 = String.format("Level %d Missile  $%d", MyApp.PurchaseItem+2, MyApp.ItemPrices[MyApp.PurchaseItem]);
			MyApp.GameFont.DrawString(-245, 250, s1, 0.5f, 16);
			break;
			
		case 4:
		case 5:
		case 6:
		case 7:
			MyApp._textures[Textures.kTexture_BuyBomb.ordinal()].drawAtPoint(-156, 162);
			
			// Displayed bomb level is PurchaseItem-2, so item 4 shows Level 2 and item 7 shows
			// Level 5.
			String s2 = String.format("Level %d Bomb  $%d", MyApp.PurchaseItem-2, MyApp.ItemPrices[MyApp.PurchaseItem]);
			MyApp.GameFont.DrawString(-230, 250, s2, 0.5f, 16);
			break;

		case 8:
			MyApp._textures[Textures.kTexture_BuyHeli.ordinal()].drawAtPoint(-156, 162);
			
			String s3 = String.format("Extra Helicopter  $%d", MyApp.ItemPrices[MyApp.PurchaseItem]);
			MyApp.GameFont.DrawString(-245, 250, s3, 0.5f, 16);
			break;

		case 9:
		{
			MyApp._textures[Textures.kTexture_Stats.ordinal()].drawAtPoint(-156, 162);
			
			int yspace = -15;
			String s4 = "Game Statistics:";
			MyApp.GameFont.DrawString(-245, 250, s4, 0.5f, 16);
			
			
			int y = 250 + yspace;
			s4 = String.format("Tanks Destroyed: %d", MyApp.MyShip.Stat_TanksKilled);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			s4 = String.format("Helis Destroyed: %d", MyApp.MyShip.Stat_HelisKilled);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			s4 = String.format("Planes Destroyed: %d", MyApp.MyShip.Stat_PlanesKilled);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			s4 = String.format("Total Destroyed: %d", MyApp.MyShip.Stat_TotalKilled);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			s4 = String.format("Cash Earned: %d", MyApp.MyShip.Stat_CashEarned);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			s4 = String.format("Helicopters Lost: %d", MyApp.MyShip.Stat_HelicoptersLost);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
	
			// Stat_TimePlayed is split as seconds. For 3725: 3725/3600 gives 1 hour, 3725/60 is 62
			// and 62%60 gives 2 minutes, 3725%60 gives 5 seconds, printed as 01:02:05.
			int Hours = (int) (MyApp.MyShip.Stat_TimePlayed / 3600.0f);
			int Minutes = (int) (MyApp.MyShip.Stat_TimePlayed / 60.0f) % 60;
			int Seconds = (int) MyApp.MyShip.Stat_TimePlayed % 60;
			
			s4 = String.format("Time Played: %02d:%02d:%02d", Hours, Minutes, Seconds);
			MyApp.GameFont.DrawString(-245, y += yspace, s4, 0.5f, 16);
			
			break;
		}
			
		default:
		}
	}
	

	/**
	 * Charges only when Cash covers the price. Missile item i sets MissilesPurchased[i+1] and bomb
	 * item i sets BombsPurchased[i-3], so both arrays use slots 1..4. An item already owned, or
	 * the statistics page, returns before any cash is taken or sound is played.
	 */
	void PurchaseCurrentItem()
	{
		int Cost = MyApp.ItemPrices[MyApp.PurchaseItem];
		
		if(MyApp.MyShip.Cash >= Cost)
		{
			switch(MyApp.PurchaseItem)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				if(MyApp.MyShip.MissilesPurchased[MyApp.PurchaseItem+1] == 1) return;
				MyApp.MyShip.MissilesPurchased[MyApp.PurchaseItem+1] = 1;
				break;
				
			case 4:
			case 5:
			case 6:
			case 7:
				if(MyApp.MyShip.BombsPurchased[MyApp.PurchaseItem-3] == 1) return;
				MyApp.MyShip.BombsPurchased[MyApp.PurchaseItem-3] = 1;
				break;

			case 8:
				MyApp.MyShip.MaxLives += 1;
				MyApp.MyShip.LivesLeft++;
				break;
				
			case 9:
				return;
				
			default:
				break;
			}
			
			MyApp.MyShip.Cash -= Cost;
			
			// Outside arcade mode each extra helicopter raises the next one's price by 5000.
			if(MyApp.PurchaseItem == 8 && !MyApp.ArcadeMode)
				MyApp.ItemPrices[MyApp.PurchaseItem] += 5000;
			
			
			MyApp.SoundEngine.playSound(Sounds.kSound_Purchase.ordinal());
		}
		
	}
	
	void RenderStore() {
		
		long time = SystemClock.uptimeMillis();
		// Seconds since the previous frame. It drives avatar animation, repair, refuel and fade.
		float dTime = (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;

		// Leaving is tested first, so a take-off wins if both flags are set in the same frame.
		if(Leaving)
		{
			OnLeaveStore();
			MyApp._state = States.kState_InGame;
		}
		else if(Aborting)
		{
			OnLeaveStore();
			MyApp.MyInGame.EndLevel();
			MyApp.MyMainMenu.OnEnterMainMenu();
		}
		else
		{
			// Blending is off while drawing the full-screen background, then turned back on for
			// the buttons and overlays.
			MyApp.Mygl.glDisable(GL10.GL_BLEND);
			
			MyApp._textures[Textures.kTexture_Store.ordinal()].drawInRect(0, 0, 320, 480);
			
			MyApp.Mygl.glEnable(GL10.GL_BLEND);
			
			MyApp.Buttons.Draw();
			
			MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			MyApp.Mygl.glPushMatrix();	
			
			// Item art, text and avatar are drawn in this -90 degree rotated frame, which is why
			// their coordinates are negative.
			MyApp.Mygl.glRotatef(-90, 0, 0, 1);
			
			
			
			if(MyApp.PlayerAvatar >= 0)
			{
				int ax = -400;
				int ay = 255;
				
				
				MyApp.AvatarList[MyApp.PlayerAvatar].Update(dTime);
				MyApp.AvatarList[MyApp.PlayerAvatar].Draw(ax, ay);
			}
				
			DrawCurrentItem();
			
			String s1 = String.format("$%d", MyApp.MyShip.Cash);
			MyApp.GameFont.DrawString(-450, 10, s1, 0.5f, 16);
			

			// Uses the same index mapping as PurchaseCurrentItem to show the purchased marker on
			// owned weapons. It is always shown on the statistics page.
			if(MyApp.PurchaseItem == 9 || (MyApp.PurchaseItem < 4 && MyApp.MyShip.MissilesPurchased[MyApp.PurchaseItem+1] == 1) || (MyApp.PurchaseItem >= 4 && MyApp.PurchaseItem <= 7 && MyApp.MyShip.BombsPurchased[MyApp.PurchaseItem-3] == 1))
			{
				MyApp._textures[Textures.kTexture_Purchased.ordinal()].drawAtPoint(-154, 17); 
			}
			
			MyApp.Mygl.glPopMatrix();
			
			MyApp.Mygl.glPushMatrix();		
			MyApp.Mygl.glRotatef(-180, 0, 0, 1);
			
			// At 70 per second, a ship at 0 health reaches the 100 cap in about 1.43 seconds.
			if(MyApp.MyShip.Health < 100.0f)
			{
				// Auto repair.
				MyApp.MyShip.Health += 70.0f * dTime;
				
				if(MyApp.MyShip.Health > 100.0f)
					MyApp.MyShip.Health = 100.0f;
			}
			
			if(MyApp.MyShip.Fuel < kInitialFuel)
			{
				// Auto refuel.
				MyApp.MyShip.Fuel += 280 * dTime;
				
				if(MyApp.MyShip.Fuel > kInitialFuel)
					MyApp.MyShip.Fuel = kInitialFuel;
			}
			
			if(MyApp.MyShip.Fuel > 0)
			{
				MyApp._textures[Textures.kTexture_FuelLevel.ordinal()].drawInRect(-159, -465, 12, (int) ((MyApp.MyShip.Fuel / kInitialFuel) * 128));
			}
				
			if(MyApp.MyShip.Health > 0)
			{
				// Bar height is a fraction of 128 pixels: health 50 gives 50/100*128 = 64.
				MyApp._textures[Textures.kTexture_HealthLevel.ordinal()].drawInRect(-185, -465, 12, (int) ((MyApp.MyShip.Health / 100.0f) * 128));
			}
			
			MyApp.Mygl.glPopMatrix();
			
			MyApp.UpdateFade(dTime);
		}
		
	}

	/**
	 * SelectedButton is copied and cleared so one press is handled once. The touch-area test below
	 * runs on every call whatever button was pressed.
	 */
	void InputStore(int px, int py) {

		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.Buttons.SelectedButton = -1;

		
		if(MyApp.PressedMenu == 2)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_ChangeBomb.ordinal());
			
			MyApp.PurchaseItem --;
			
			// Browsing wraps around: stepping back from 0 goes to 9, and stepping forward from 9
			// goes back to 0.
			if(MyApp.PurchaseItem < 0) MyApp.PurchaseItem = 9;
		}
		
		
		if(MyApp.PressedMenu == 3)
		{
			MyApp.SoundEngine.playSound(Sounds.kSound_ChangeBomb.ordinal());
			
			MyApp.PurchaseItem ++;
			
			if(MyApp.PurchaseItem > 9) MyApp.PurchaseItem = 0;
		}	
		
		if(MyApp.PressedMenu == 1)
		{
			PurchaseCurrentItem();
		}

		if(MyApp.PressedMenu == 0)
		{
			Aborting = true;
		}
		
		
		// Touching this area takes off and leaves the store.
		if(px > 30 && py > 23 && px < 134 && py < 136)
		{
			// Take-off starts from zero altitude. The actual state change happens later, when
			// RenderStore sees Leaving.
			MyApp.MyShip.TakingOff = true;
			MyApp.MyShip.Altitude = 0;
			Leaving = true;
		}
	}

}
